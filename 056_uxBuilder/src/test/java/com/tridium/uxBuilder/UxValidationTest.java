package com.tridium.uxBuilder;

import static org.junit.jupiter.api.Assertions.*;

import javax.baja.gx.BBrush;
import javax.baja.gx.BImage;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;

import org.junit.jupiter.api.Test;

import com.tridium.uxBuilder.UxTestTypes.BTestBigGauge;
import com.tridium.uxBuilder.UxTestTypes.BTestChart;
import com.tridium.uxBuilder.UxTestTypes.BTestGauge;
import com.tridium.uxBuilder.ui.BUxMedia;

/** The UX media accepts widgets that have a JavaScript agent, and warns on the others. */
class UxValidationTest
{
  /**
   * A singleton shared by both tests; they only read from it.
   */
  static final BUxMedia MEDIA = BUxMedia.INSTANCE;

  @Test
  void widgetsWithAJsAgentAreAcceptedAndTheOthersWarned()
  {
    assertTrue(MEDIA.isWidgetSupported(BNullWidget.TYPE.getTypeInfo()));
    assertTrue(MEDIA.isWidgetSupported(BTestGauge.TYPE.getTypeInfo()));
    assertTrue(MEDIA.isWidgetSupported(BTestChart.TYPE.getTypeInfo()));   // through its JavaScript view
    assertFalse(MEDIA.isWidgetSupported(BLabel.TYPE.getTypeInfo()));

    BTestGauge gauge = new BTestGauge();
    assertNull(MEDIA.validateWidget(gauge, null));
    assertEquals("validateMedia.unsupportedType", MEDIA.validateWidget(new BLabel("x"), null));

    // the JavaScript widget's own check, after the image brush check of a "foreground" slot
    gauge.setDouble(BTestGauge.value, -2, null);
    gauge.add("foreground", BBrush.makeImage(BImage.make("module://x/a.png")));
    // The warnings are joined by newlines, with the media's brush check first and the widget's own
    // check after it.
    assertEquals("validateMedia.imageBrushForegroundWarning\nnegative gauge", MEDIA.validateWidget(gauge, null));
  }

  @Test
  void aSubclassOfASupportedWidgetIsWarnedAbout()
  {
    // BTestBigGauge adds max over BTestGauge, which is why it gets this warning while BTestGauge
    // gets none.
    assertEquals("validateMedia.onlySubclassSupportedMissingProperties", MEDIA.validateWidget(new BTestBigGauge(), null));
    assertNull(MEDIA.validateWidget(new BTestGauge(), null));
  }
}
