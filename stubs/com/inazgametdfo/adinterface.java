// Stand-in for the inazgametdfo ad service, which is not served here: it shows no ad.
package com.inazgametdfo;

import android.app.Activity;

public class adinterface {
	public void setinterface_ts(Activity activity) {
	}

	public void setinterface_qsopen(Activity activity) {
	}
}
