package com.beltevo.armoury;

/**
 * The scanner screen that IntentIntegrator opens: the library's capture activity.
 */
public class CaptureActivity extends com.journeyapps.barcodescanner.CaptureActivity {
}
