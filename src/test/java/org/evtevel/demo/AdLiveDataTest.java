/*
 * Tests AdLiveData, a record of one ad event. Its constructor builds msg from ad type, result and
 * status, toString gives JSON with the same fields, and the constructor that takes the params map
 * rebuilds an equal record. The last test checks Constants.needUmeng.
 */
package org.evtevel.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrovik.craft.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AdLiveDataTest {

    private static AdLiveData record(String adType, int adResult, int status) {
        // Only ad type, result and status vary; the other values, such as platform "csj", are the
        // same in every test.
        return new AdLiveData("feed", 120, "s1", "csj", "open", adType, adResult, 0, status, "t1", true);
    }

    @Test
    public void openSplashAdGivesMsgAndJson() throws Exception {
        AdLiveData data = record(AdLiveData.ADAPTER_TYPE_SPLASH, AdLiveData.ADRESULT_SUCCESS, 0);
        // A successful splash result with status 0 gives the splash-opened message and does not
        // count as a close.
        assertEquals("开屏广告打开成功", data.msg);
        assertFalse(data.isAdColse());
        JSONObject json = new JSONObject(data.toString());
        assertEquals("开屏广告打开成功", json.getString("msg"));
        // The JSON key is spelled palatformName, while the field it comes from is platformName.
        assertEquals("csj", json.getString("palatformName"));
        assertEquals(0, json.getInt("isPlayAgain"));
    }

    @Test
    public void closedVideoAd() {
        // Status 8 gives the close message for a video ad and makes isAdColse true.
        AdLiveData data = record(AdLiveData.ADAPTER_TYPE_VIDEO, AdLiveData.ADRESULT_SUCCESS, 8);
        assertEquals("视频广告关闭成功", data.msg);
        assertTrue(data.isAdColse());
    }

    @Test
    public void failedResultLeavesMsgNull() throws Exception {
        AdLiveData data = record(AdLiveData.ADAPTER_TYPE_SPLASH, AdLiveData.ADRESULT_FAIL, 0);
        assertNull(data.msg);
        // isNull holds whether msg is left out of the JSON or written as a JSON null.
        assertTrue(new JSONObject(data.toString()).isNull("msg"));
    }

    @Test
    public void adTypeNoCaseNamesGetsBareWord() {
        // An ad type outside the known ones gives only the action word, with no ad-type prefix.
        assertEquals("打开", record("other", AdLiveData.ADRESULT_SUCCESS, 0).msg);
    }

    @Test
    public void mapOfOneRecordMakesTheSameRecord() {
        AdLiveData first = record(AdLiveData.ADAPTER_TYPE_VIDEO, AdLiveData.ADRESULT_SUCCESS, 8);
        // A fresh copy of the params map, so the rebuilt record shares no map with the first one.
        AdLiveData second = new AdLiveData(new HashMap<>(first.params));
        assertEquals(first.params, second.params);
        assertEquals("csj", second.platformName);
        assertEquals(0, second.isPlayAgain);
        assertEquals(first.msg, second.msg);
        assertEquals(8, second.status);
    }

    @Test
    public void needUmengTurnsUmengOn() {
        // Set to false first, so the assertion proves that needUmeng turned it on.
        Constants.isUmeng = false;
        Constants.needUmeng();
        assertTrue(Constants.isUmeng);
    }
}
