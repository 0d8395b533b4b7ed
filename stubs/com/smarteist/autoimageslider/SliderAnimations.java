// Stand-in for the image slider (com.smarteist:autoimageslider), which is not served: page change
// animations (the stand-in slides pages plainly, which is what SIMPLETRANSFORMATION is).
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
