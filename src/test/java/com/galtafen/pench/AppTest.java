/*
 * Robolectric tests that check the app's manifest and resources. The first test checks the package
 * name, label, icon and theme. The second walks every nested class of the generated R class,
 * confirms each id maps back to its own type and name, and loads the resource. Both tests share
 * one Application from RuntimeEnvironment.
 */
package com.galtafen.pench;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void hostLoadsTheAppFromItsManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("com.galtafen.pench", app.getPackageName());
    assertEquals("Pench", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdInRResolvesToItsResource() throws Exception {
    Resources res = app.getResources();
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String typeName = type.getSimpleName();
      for (Field field : type.getDeclaredFields()) {
        // R fields are static, so the receiver passed is null.
        int id = field.getInt(null);
        // Style fields use underscores where resource entry names use dots, so
        // Theme_App_SplashScreen is compared with Theme.App.SplashScreen.
        String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals(typeName + "/" + name, res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
        switch (typeName) {
          case "string" -> res.getString(id);
          case "color" -> res.getColor(id, null);
          case "integer" -> res.getInteger(id);
          case "style" -> res.newTheme().applyStyle(id, true);
          case "raw" -> res.openRawResource(id).close();
          // Any other type is loaded as a drawable, and calling a method on the result makes a
          // null drawable throw.
          default -> res.getDrawable(id, null).getIntrinsicWidth();
        }
      }
    }
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    Resources.Theme splash = res.newTheme();
    splash.applyStyle(R.style.Theme_App_SplashScreen, true);
    int[] background = {android.R.attr.windowBackground};
    // getResourceId returns the fallback 0 when the splash theme leaves windowBackground unset.
    assertEquals(R.color.splashscreen_background, splash.obtainStyledAttributes(background).getResourceId(0, 0));
  }
}
