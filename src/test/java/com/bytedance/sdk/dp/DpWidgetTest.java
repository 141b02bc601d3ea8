/*
 * Checks that DPSdk.factory() returns the ReflectWidgetFactory singleton, and that news-tab and
 * draw widgets built from it with empty listeners each give a fragment.
 */
package com.bytedance.sdk.dp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.bytedance.sdk.dp.widget.factory.ReflectWidgetFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DpWidgetTest {

    /** The content tabs' widgets come from ReflectWidgetFactory, each with its fragment. */
    @Test
    public void factoryGivesNewsAndDrawFragments() {
        // assertSame compares references, so the factory must be that one shared instance.
        assertSame(ReflectWidgetFactory.instance, DPSdk.factory());
        IDPWidget news = DPSdk.factory().createNewsTabs(DPWidgetNewsParams.obtain().listener(new IDPNewsListener() {
        }));
        IDPWidget draw = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain().adOffset(0).hideClose(false, null)
                .listener(new IDPDrawListener() {
                }).adListener(new IDPAdListener() {
                }));
        assertNotNull(news.getFragment());
        assertNotNull(draw.getFragment());
    }
}
