/*
 * Tests the address search screen by replacing the geocoder's answers, typing a query and tapping
 * search. It then checks either the list and the result handed back, or the toast shown when
 * nothing matches. answer reaches the activity's private geocoder field by reflection and sets the
 * results on its Robolectric shadow, so no real lookup takes place. Each test gets its own
 * activity, because JUnit creates a new instance of the class for every test method.
 */
package com.bralerix.exif.diy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.exif.diy.R;
import com.bralerix.exif.diy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SearchPoiActivityTest {

    private final SearchPoiActivity activity = Robolectric.setupActivity(SearchPoiActivity.class);

    private void answer(List<Address> addresses) throws Exception {
        Field field = SearchPoiActivity.class.getDeclaredField("geocoder");
        field.setAccessible(true);
        // Every later lookup on this geocoder returns this list, whatever the query text is.
        shadowOf((Geocoder) field.get(activity)).setFromLocation(addresses);
    }

    private static Address address(String name, double lat, double lng) {
        Address address = new Address(Locale.CHINA);
        address.setFeatureName(name);
        address.setAddressLine(0, "杭州市" + name);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    @Test
    public void pickedAddressGoesBackWithNameAndCoordinates() throws Exception {
        answer(List.of(address("西湖", 30.2467, 120.1485), address("灵隐寺", 30.2420, 120.1010)));
        ((EditText) activity.findViewById(R.id.et)).setText("杭州");
        activity.findViewById(R.id.img_search).performClick();

        RecyclerView list = activity.findViewById(R.id.rv_poi);
        assertTrue(TestSupport.await(() -> list.getAdapter().getItemCount() == 2));
        // A RecyclerView that is not attached has no child views. Measuring it and laying it out
        // at 1000x2000 creates the rows, so getChildAt(1) is the second address.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("灵隐寺", ((TextView) list.getChildAt(1).findViewById(R.id.tv_poi_name)).getText().toString());
        list.getChildAt(1).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("灵隐寺", result.getStringExtra("name"));
        // The doubles are compared with a 1e-9 tolerance, and the default of 0 would fail the
        // check if the extra were missing.
        assertEquals(30.2420, result.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(120.1010, result.getDoubleExtra("lng", 0), 1e-9);
    }

    @Test
    public void emptyQueryDoesNothingAndNoMatchSaysSo() throws Exception {
        answer(List.of());
        ((EditText) activity.findViewById(R.id.et)).setText("  ");
        // The query is only spaces, so the search must do nothing: after settling, no toast has
        // been shown.
        activity.findViewById(R.id.img_search).performClick();
        TestSupport.settle();
        assertNull(ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et)).setText("不存在的地方");
        activity.findViewById(R.id.img_search).performClick();
        // An empty geocoder list leads to the not-found toast while the screen stays open.
        assertTrue(TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("没有找到该地址", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
