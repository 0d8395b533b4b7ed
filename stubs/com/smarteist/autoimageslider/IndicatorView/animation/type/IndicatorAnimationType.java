// Stand-in for the image slider (com.smarteist:autoimageslider), which is not served: page indicator
// animations (the stand-in's dots change colour at once).
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
