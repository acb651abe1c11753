/*
 * Checks under Robolectric that the app's package, manifest attributes and generated resource
 * table load as the app expects. The tests share one application context and its Resources. One
 * compares the manifest's label, icons and theme with the ids in R. One walks every nested class
 * of R by reflection and checks each id against its type and entry name. One reads typed values,
 * resolves the splash theme, and opens every drawable, mipmap and raw entry.
 */
package com.velrilio.rasedlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

  private final Context context = RuntimeEnvironment.getApplication();

  private final Resources resources = context.getResources();

  @Test
  public void packageLoadsAsTheApp() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals("com.velrilio.rasedlink", context.getPackageName());
    assertEquals("Rasedlink", info.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdOfRNamesItsResource() throws IllegalAccessException {
    int count = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // Passing null works because R fields are static ints.
        int id = field.getInt(null);
        // Style fields write the dots of a style name as underscores, so they are mapped back
        // before comparing with the entry name.
        String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        // The name is the assertion message, so a failure reports which field mismatched.
        assertEquals(name, type.getSimpleName(), resources.getResourceTypeName(id));
        assertEquals(name, resources.getResourceEntryName(id));
        count++;
      }
    }
    // Total field count across all R classes; adding or removing any resource changes it.
    assertEquals(72, count);
  }

  @Test
  public void resourcesGiveTheirValues() throws Exception {
    assertEquals("1.0.0", resources.getString(R.string.expo_runtime_version));
    assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
    assertEquals(0xff023c69, resources.getColor(R.color.notification_icon_color, null));
    Resources.Theme theme = resources.newTheme();
    // The true flag lets the style override attributes already in the theme.
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedArray attributes = theme.obtainStyledAttributes(
        new int[] {android.R.attr.colorPrimary, android.R.attr.windowBackground});
    // Index 0 is colorPrimary and index 1 is windowBackground; 0 is returned if the attribute is
    // unset.
    assertEquals(resources.getColor(R.color.colorPrimary, null), attributes.getColor(0, 0));
    assertEquals(resources.getColor(R.color.splashscreen_background, null), attributes.getColor(1, 0));
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class, R.raw.class}) {
      for (Field field : type.getDeclaredFields()) {
        if (type == R.raw.class) {
          // Try-with-resources closes each stream after the check.
          try (InputStream in = resources.openRawResource(field.getInt(null))) {
            assertNotNull(field.getName(), in);
          }
        } else {
          // The splash theme is passed so drawables that refer to theme attributes can resolve.
          assertNotNull(field.getName(), resources.getDrawable(field.getInt(null), theme));
        }
      }
    }
  }
}
