/*
 * Holds one ad event (name, price, ids, platform, ad type, result, open/close status and retry
 * flag), stored both in public fields and in a string-keyed params map. Each constructor fills
 * both copies and then calls buildMsg, which builds a readable message from result, status and ad
 * type and writes it into msg and params. toString serializes only the map, so it shows the values
 * set at construction plus msg. The setters change fields only and leave params and msg untouched.
 */
package org.evtevel.demo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//数据模型
public class AdLiveData {

    // 点击广告事件
    public static final int AD_CLICK_CODE = 0;
    // 加载原生广告成功
    public static final int AD_NATIVELOADED_CODE = 2;
    // 发送广告打开结果
    public static final int AD_OPENRESULT_CODE = 3;

    // 广告打开成功
    public static final int ADRESULT_SUCCESS = 0;
    // 广告打开失败
    public static final int ADRESULT_FAIL = 1;


    // 开屏广告类型
    public static final String ADAPTER_TYPE_SPLASH = "splash";
    // 原生开屏广告类型
    public static final String ADAPTER_TYPE_NATSPLASH = "natSplash";
    // banner广告类型
    public static final String ADAPTER_TYPE_BANNER = "banner";
    // banner自渲染广告类型
    public static final String ADAPTER_TYPE_NATBANNER = "natBanner";
    // 信息流广告类型
    public static final String ADAPTER_TYPE_YUANS = "yuans";
    // 自渲染的信息流广告，信息流类型
    public static final String ADAPTER_TYPE_MSG= "msg";
    // 普通插屏广告类型
    public static final String ADAPTER_TYPE_PLAQUE = "plaque";
    // 自渲染的插屏广告类型
    public static final String ADAPTER_TYPE_NATPLAQUE = "natPlaque";
    // 插屏视频广告类型
    public static final String ADAPTER_TYPE_PLAQUEVEDIO = "plaqueVideo";
    // 视频广告类型
    public static final String ADAPTER_TYPE_VIDEO = "video";
    // 自渲染视频广告类型
    public static final String ADAPTER_TYPE_NATVIDEO = "natVideo";

    // 广告名称
    public String adName;
    // 广告价格
    public int ecpm;
    // 交易（流）id
    public String sid;
    // 平台名称
    public String platformName;
    // 打开类型
    public String openType;
    // 广告类型
    public String adType;
    // 广告加载结果、广告打开结果（见定义）
    public int adResult;
    // 代码
    public int code;
    // 广告打开、关闭状态，8为关闭状态
    public int status;
    // 交易（流）tradeId
    public String tradeId;
    // 提示信息
    public String msg;
    // 广告见否可重试 0:可  1:不可
    public int isPlayAgain = 1;

    /**
     * Mirror of the fields under fixed keys, including the key "palatformName". The map
     * constructor and toString both depend on these key names, so a renamed key must be changed in
     * all three places.
     */
    public Map<String, Object> params = new HashMap<>();

    /**
     * The boolean retry flag is stored inverted as an int: true becomes 0 (can retry) and false
     * becomes 1, which matches the field's 0/1 meaning.
     */
    public AdLiveData(String adName, int ecpm , String sid, String platformName,
                      String openType, String adType,int adResult, int code,
                      int status, String tradeId, boolean isPlayAgain) {
        this.adName = adName;
        this.ecpm = ecpm;
        this.sid = sid;
        this.platformName = platformName;
        this.openType = openType;
        this.adType = adType;
        this.adResult = adResult;
        this.code = code;
        this.status = status;
        this.tradeId = tradeId;
        this.isPlayAgain = isPlayAgain ? 0 : 1 ;

        // Stores the converted isPlayAgain field rather than the boolean argument, so a map built
        // here can be passed straight to the map constructor, which reads it back as an int.
        params.put("adName", adName);
        params.put("ecpm", ecpm);
        params.put("sid", sid);
        params.put("palatformName", platformName);
        params.put("openType", openType);
        params.put("adType", adType);
        params.put("adResult", adResult);
        params.put("code", code);
        params.put("status", status);
        params.put("tradeId", tradeId);
        params.put("isPlayAgain", this.isPlayAgain);

        // Called last because buildMsg reads adResult, status and adType and writes "msg" into
        // params, so both must already be filled.
        buildMsg();
    }

    /**
     * Keeps the caller's map itself, so buildMsg's "msg" entry is written into that map. A missing
     * key for any int field makes its unboxing cast throw NullPointerException, and a value of the
     * wrong type throws ClassCastException.
     */
    public AdLiveData(Map<String, Object> params) {
        this.params = params;
        this.adName = (String) params.get("adName");
        this.ecpm = (int) this.params.get("ecpm");
        this.sid = (String) this.params.get("sid");
        this.platformName = (String) this.params.get("palatformName");
        this.openType = (String) this.params.get("openType");
        this.adType = (String) this.params.get("adType");
        this.adResult = (int) this.params.get("adResult");
        this.code = (int) this.params.get("code");
        this.status = (int) this.params.get("status");
        this.tradeId = (String) this.params.get("tradeId");
        this.isPlayAgain = (int) this.params.get("isPlayAgain");

        buildMsg();
    }


    /**
     * Only a successful result (adResult 0) sets msg. For example, status 8 with adType "video"
     * gives "视频广告关闭成功". Any other result leaves msg unchanged, which is null after construction,
     * and that value is still stored under "msg".
     */
    public void buildMsg() {
        if (adResult == ADRESULT_SUCCESS) {
            // 打开广告
            if (status != 8 ) {
                this.msg = "打开";
            }
            // 关闭广告
            else {
                this.msg = "关闭";
            }
            // An adType that matches no case leaves msg as the bare open or close word. A null
            // adType makes this String switch throw NullPointerException.
            switch (adType) {
                case ADAPTER_TYPE_SPLASH:
                    this.msg = "开屏广告" + this.msg + "成功";
                    break;
                case ADAPTER_TYPE_NATSPLASH:
                    this.msg = "原生开屏广告" + this.msg + "成功";
                    break;
                case ADAPTER_TYPE_BANNER:
                    this.msg = "普通banner广告" + this.msg + "成功";
                    break;
                case ADAPTER_TYPE_NATBANNER:
                    this.msg = "banner自渲染广告" + this.msg + "成功";
                    break;
                case ADAPTER_TYPE_YUANS:
                    this.msg = "信息流广告" + this.msg + "成功";
                    break;
                case ADAPTER_TYPE_MSG:
                    this.msg = "信息流自渲染广告" + this.msg + "成功";
                    break;
                case ADAPTER_TYPE_PLAQUE:
                    this.msg = "普通插屏广告" + this.msg + "成功";
                    break;
                case ADAPTER_TYPE_NATPLAQUE:
                    this.msg = "自渲染插屏广告" + this.msg + "成功";
                    break;
                case ADAPTER_TYPE_PLAQUEVEDIO:
                    this.msg = "插屏视频广告" + this.msg + "成功";
                    break;
                case ADAPTER_TYPE_VIDEO:
                    this.msg = "视频广告" + this.msg + "成功";
                    break;
                case ADAPTER_TYPE_NATVIDEO:
                    this.msg = "视频自渲染广告" + this.msg + "成功";
                    break;
            }
        }

        params.put("msg", this.msg);
    }

    public String getAdName() {
        return adName;
    }

    public int getAdResult() {
        return adResult;
    }

    public String getAdType() {
        return adType;
    }

    public int getCode() {
        return code;
    }

    public int getEcpm() {
        return ecpm;
    }

    public int getIsPlayAgain() {
        return isPlayAgain;
    }

    public String getMsg() {
        return msg;
    }

    public String getOpenType() {
        return openType;
    }

    public String getPalatformName() {
        return platformName;
    }

    public String getSid() {
        return sid;
    }

    public int getStatus() {
        return status;
    }

    public String getTradeId() {
        return tradeId;
    }

    /**
     * Uses the same status value 8 that buildMsg treats as closed.
     */
    public boolean isAdColse() {
        return status == 8;
    }

    /**
     * None of the setters rebuild msg or update params, so toString keeps the old values until the
     * map is edited directly.
     */
    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdResult(int adResult) {
        this.adResult = adResult;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public void setIsPlayAgain(int isPlayAgain) {
        this.isPlayAgain = isPlayAgain;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setPalatformName(String palatformName) {
        this.platformName = palatformName;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    @Override
    public String toString() {
        // Built from params rather than the fields, so its output matches the construction values
        // and the current "msg" entry.
        JSONObject json = new JSONObject(params);
        return json.toString();
    }
}
