/*
 * Checks ThemeColors under Robolectric against AppTheme. It covers colours and colour state lists
 * read from the theme, fallbacks for an attribute the theme does not set, and error messages that
 * name the attribute and the caller. It also checks the arithmetic of compositing, blending, alpha
 * scaling and lightness.
 */
package app.colors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.R.attr;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.vladimir.quateTra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import theme.ThemeAttributes;

@RunWith(RobolectricTestRunner.class)
public class ThemeColorsTest {

    // The application's own theme under Robolectric is the platform default, so wrap it in AppTheme.
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * Used as an attribute AppTheme leaves unset, which the first test confirms by expecting null
     * from resolve.
     */
    private static final int MISSING = R.attr.textAllCaps;

    @Test
    public void resolvesThemeColourOrFallsBackToDefault() {
        assertEquals(0xFFF5F5F5, ThemeColors.resolveColorOrDefault(context, R.attr.colorPrimary, 0xFF123456));
        assertNull(ThemeAttributes.resolve(context, MISSING));
        assertEquals(0xFF123456, ThemeColors.resolveColorOrDefault(context, MISSING, 0xFF123456));
    }

    @Test
    public void requiredColourResolvesOrNamesAttributeAndCaller() {
        View view = new View(context);
        // resolveViewColor names the view's class in its error, as the last assertion checks with
        // a plain View.
        assertEquals(0xFF008577, ThemeColors.resolveViewColor(view, R.attr.colorAccent));

        String message = assertThrows(IllegalArgumentException.class,
                () -> ThemeColors.resolveColorByName(context, MISSING, "MyWidget")).getMessage();
        assertTrue(message, message.startsWith("MyWidget requires"));
        assertTrue(message, message.contains("attr/textAllCaps"));

        message = assertThrows(IllegalArgumentException.class,
                () -> ThemeColors.resolveViewColor(view, MISSING)).getMessage();
        assertTrue(message, message.startsWith("android.view.View requires"));
    }

    @Test
    public void colorStateListsComeFromThemeOrDefault() {
        ColorStateList text = ThemeColors.resolveColorStateList(context, attr.textColorPrimary);
        // The enabled state and the default state of the theme's primary text colour differ only
        // in alpha: 0xDE against 0x42 on black.
        assertEquals(0xDE000000, text.getColorForState(new int[] {attr.state_enabled}, 0));
        assertEquals(0x42000000, text.getColorForState(new int[0], 0));
        assertNull(ThemeColors.resolveColorStateList(context, MISSING));

        ColorStateList fallback = ColorStateList.valueOf(0xFF123456);
        ColorStateList resolved =
                ThemeColors.resolveColorStateListOrDefault(context, attr.textColorPrimary, fallback);
        assertEquals(0x42000000, resolved.getColorForState(new int[0], 0));
        // The same fallback instance comes back, not a copy.
        assertSame(fallback, ThemeColors.resolveColorStateListOrDefault(context, MISSING, fallback));
    }

    @Test
    public void compositesAndBlendsColours() {
        int red = 0xFFFF0000;
        int blue = 0xFF0000FF;
        assertEquals(red, ThemeColors.compositeColors(red, blue));
        // Red at alpha 0x80 over opaque blue: red becomes 255 × 128/255 = 0x80, blue becomes 255 ×
        // 127/255 = 0x7F, and alpha stays opaque.
        assertEquals(0xFF80007F, ThemeColors.compositeColors(0x80FF0000, blue));

        assertEquals(blue, ThemeColors.blendColors(blue, red, 0f));
        assertEquals(red, ThemeColors.blendColors(blue, red, 1f));
        // Halfway between blue and red gives the same colour as the half-transparent red composite
        // above.
        assertEquals(0xFF80007F, ThemeColors.blendColors(blue, red, 0.5f));
    }

    @Test
    public void modulatesAlphaAndJudgesLightness() {
        assertEquals(0x80112233, ThemeColors.modulateAlpha(0xFF112233, 128));
        // Alpha is scaled by 128/255, so 0xFF gives 0x80 and 0x80 gives 0x40, while the colour
        // channels stay as they are.
        assertEquals(0x40112233, ThemeColors.modulateAlpha(0x80112233, 128));

        assertTrue(ThemeColors.isLightColor(0xFFFFFFFF));
        assertFalse(ThemeColors.isLightColor(0xFF000000));
        // Zero, which is fully transparent black, counts as not light.
        assertFalse(ThemeColors.isLightColor(0));
    }
}
