/** Shape is a Region built from a Path: only the native graphics mode fills it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.selrilio.youxi;

import org.robolectric.annotation.GraphicsMode;
