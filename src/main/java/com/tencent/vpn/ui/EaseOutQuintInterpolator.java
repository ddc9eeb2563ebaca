package com.tencent.vpn.ui;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {

  /**
   * @param input a value between 0 and 1.0 indicating our current point in time in the animation
   *              where 0 represents the start and 1.0 represents the end
   * @return the eased value, (input - 1)^5 + 1
   */
  @Override
  public float getInterpolation(float input) {
    // For example, an input of 0.5 gives (-0.5)^5 + 1 = 0.96875. An input of 0 maps to 0, and 1
    // maps to 1.
    float output = input - 1;
    output = output * output * output * output * output + 1;
    return output;
  }
}
