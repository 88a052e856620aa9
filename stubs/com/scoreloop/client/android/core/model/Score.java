// Stand-in for the Scoreloop score model (the Scoreloop SDK is not served here): a result and
// the level it was made on.
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {
	private final Double result;
	private Integer level;

	public Score(Double result, Map<String, Object> context) {
		this.result = result;
		this.level = null;
	}

	public Double getResult() {
		return result;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}
}
