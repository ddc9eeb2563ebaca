/*
 * Clickable text span that opens the game setting guide through showGameSettingGuide(false) when
 * tapped and draws its text underlined.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class SettingGuideSpan extends ClickableSpan {
  final ScreenRecordActivity activity;

  SettingGuideSpan(ScreenRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View widget) {
    activity.showGameSettingGuide(false);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setUnderlineText(true);
  }
}
