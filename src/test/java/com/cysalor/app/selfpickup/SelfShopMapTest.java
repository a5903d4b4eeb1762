/*
 * Follows a site from its page to the map screen. setUp replaces the site's stored coordinates in
 * the detail answer and sets the shop.location system property, which gives the device position
 * the camera moves to. The test then checks the shown site, the marker, the camera, a walking
 * route passed straight into the map fragment, and the navigation dialog. The markers and
 * polylines are read from AMap's private fields through reflection, so the exact placed points can
 * be compared. tearDown clears the property before destroying the screens.
 */
package com.cysalor.app.selfpickup;

import static com.cysalor.app.selfpickup.SelfPickUpTesting.data;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.latestToast;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.destroyStarted;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.start;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.startSignedIn;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.viewWithText;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.cysalor.app.R;
import com.cysalor.app.feature.selfpickup.activity.SelfShopMapActivity;
import com.cysalor.app.feature.selfpickup.fragment.SelfShopMapFragment;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A site on the map (the stand-in), the device's position, the walking route to it and the navigation hand-off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SelfShopMapTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = startSignedIn();
        // The first value, 39.9036, is the latitude the camera must reach and the start of the
        // drawn route.
        System.setProperty("shop.location", "39.9036,116.3976,北京市");
        // the site stored in BD-09 at 39.915, 116.404
        server.answer("selfPurchase/getSelfPurchaseDetail", data("selfPurchase/getSelfPurchaseDetail.json")
                .replace("\"30.283441\"", "\"39.915\"").replace("\"120.171915\"", "\"116.404\""));
    }

    @After
    public void tearDown() throws Exception {
        // System properties outlive the test, so the property is cleared here; otherwise later
        // tests would see this position.
        System.clearProperty("shop.location");
        destroyStarted();
        server.close();
    }

    @Test
    public void showsTheSiteAndTheWalkingRouteFromTheDevicePosition() throws Exception {
        AppCompatActivity site = SelfPickUpSiteDetailsTest.openSite();
        // tv_shop_go starts the map screen; the test takes its intent and starts it by hand.
        site.findViewById(R.id.tv_shop_go).performClick();
        Intent intent = shadowOf(site).getNextStartedActivity();
        assertEquals(SelfShopMapActivity.class.getName(), intent.getComponent().getClassName());

        AppCompatActivity map = start(SelfShopMapActivity.class, intent);
        View root = map.getWindow().getDecorView();
        assertEquals("文化广场自提点", ((TextView) map.findViewById(R.id.mTvShopName)).getText().toString());
        assertEquals("中山北路8号", ((TextView) map.findViewById(R.id.mTvShopAddress)).getText().toString());
        // Still 850.0m, the same as the sites list shows, even though setUp changed both
        // positions.
        assertEquals("距您850.0m", ((TextView) map.findViewById(R.id.mTvShopDistance)).getText().toString());

        // the marker stands at the site's GCJ-02 position, its name in the info window
        AMap aMap = ((TextureMapView) map.findViewById(R.id.mShopMap)).getMap();
        // Marker 0 is the site. The 1e-9 tolerance means the conversion must give these values
        // exactly, not just roughly.
        LatLng shop = this.<Marker>overlays(aMap, "markers").get(0).getPosition();
        assertEquals(39.90865673957631, shop.latitude, 1e-9);
        assertEquals(116.39762729119315, shop.longitude, 1e-9);
        assertNotNull(viewWithText(root, "文化广场自提点"));
        // the camera went to the device's position
        waitUntil("the camera on the device", () -> Math.abs(aMap.getCameraPosition().target.latitude - 39.9036) < 1e-6);

        // the route search (AMap's service) answers one path: it is drawn from the device to the site
        WalkStep step = new WalkStep();
        // One step with two points, lying between the device and the site.
        step.setPolyline(Arrays.asList(new LatLonPoint(39.9050, 116.3976), new LatLonPoint(39.9060, 116.3977)));
        WalkPath path = new WalkPath();
        path.setSteps(Collections.singletonList(step));
        WalkRouteResult result = new WalkRouteResult();
        result.setPaths(Collections.singletonList(path));
        result.setStartPos(new LatLonPoint(39.9036, 116.3976));
        result.setTargetPos(new LatLonPoint(shop.latitude, shop.longitude));
        SelfShopMapFragment fragment = (SelfShopMapFragment) map.getSupportFragmentManager().getFragments().get(0);
        // Called directly with 1000, AMap's success code, as the route search would answer.
        fragment.onWalkRouteSearched(result, 1000);
        // The second identical answer checks that a repeated result replaces the drawn route
        // instead of adding a second one.
        fragment.onWalkRouteSearched(result, 1000);

        List<Polyline> lines = overlays(aMap, "polylines");
        assertEquals(1, lines.size());
        // Four points: the device start, the two step points, then the site.
        assertEquals(4, lines.get(0).points.size());
        assertEquals(39.9036, lines.get(0).points.get(0).latitude, 1e-9);
        assertEquals(shop.latitude, lines.get(0).points.get(3).latitude, 1e-9);
        LatLng center = aMap.getCameraPosition().target;
        // The camera moved to frame the route, so its centre lies between the device and site
        // latitudes.
        assertTrue(center.latitude > 39.9036 && center.latitude < shop.latitude);

        // navigating hands the site to the AMap app, which is not installed here
        map.findViewById(R.id.mIvNav).performClick();
        // Tapping navigation first asks in a dialog tagged gaode_map.
        waitUntil("the navigation question", () -> map.getSupportFragmentManager().findFragmentByTag("gaode_map") != null);
        DialogFragment question = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("gaode_map");
        // tv_right confirms the hand-off. With no AMap app present, the toast shows
        // AMapException.AMAP_NOT_SUPPORT.
        question.getDialog().findViewById(R.id.tv_right).performClick();
        waitUntil("the AMap app's absence told", () -> AMapException.AMAP_NOT_SUPPORT.equals(latestToast()));
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> overlays(AMap aMap, String name) throws Exception {
        // Reads AMap's private field by name and casts its list unchecked. The caller picks T to
        // match: Marker for markers, Polyline for polylines. A renamed field throws
        // NoSuchFieldException and fails the test.
        Field field = AMap.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<T>) field.get(aMap);
    }
}
