package com.dradario.guitartuner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class GoogleFreeActivity extends FreeActivity {

  @Override
  public void openGooglePlay(String appId) {
    String bareAppId = null;
    bareAppId = appId.replace(GOOGLE, "");
    // %3D and %26 encode "=" and "&", so utm_medium stays inside the referrer value and is not
    // read as a separate query parameter.
    String url = GOOGLE + bareAppId + "&referrer=utm_source%3Dguitar_tuner%26utm_medium%3Dpopup";
    try {
      Intent i = new Intent(Intent.ACTION_VIEW);
      i.setData(Uri.parse(url));
      startActivity(i);
    } catch (ActivityNotFoundException e) {
      com.google.a.a.a.a.a.a_2.a(e);
    }
  }

  @Override
  public void openDradarioApp(final String appId) {
    openDradarioApp(this, GOOGLE, appId, "guitar_tuner", true);
  }

}
