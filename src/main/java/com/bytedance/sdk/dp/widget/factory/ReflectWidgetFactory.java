/*
 * Implements the widget factory interface by forwarding each call to an object of
 * com.bytedance.sdk.dp.DPWidgetFactoryProxy, which the private constructor creates through
 * ReflectInvoker. The static initializer builds the single instance when the class is initialized,
 * so the constructor has run before any factory method can be called. Each method then builds its
 * own invoker, selects the target method by name and parameter types, and invokes it on
 * proxyInstance with the caller's arguments unchanged. Any Throwable is caught and logged under
 * the tag RWidgetFactoryHelper, so callers get null from value-returning methods and a plain
 * return from void ones instead of an exception.
 */
package com.bytedance.sdk.dp.widget.factory;

import com.bytedance.sdk.dp.DPUser;
import com.bytedance.sdk.dp.DPWidgetBannerParams;
import com.bytedance.sdk.dp.DPWidgetBubbleParams;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.DPWidgetInnerPushParams;
import com.bytedance.sdk.dp.DPWidgetLiveCardParams;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.DPWidgetParam;
import com.bytedance.sdk.dp.DPWidgetTextChainParams;
import com.bytedance.sdk.dp.DPWidgetUniversalParams;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.DPWidgetVideoParams;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.bytedance.sdk.dp.internal.utils.AdLogger;
import com.bytedance.sdk.dp.widget.utils.ReflectInvoker;

import org.json.JSONObject;

/**
 * Forwards every widget factory call to DPWidgetFactoryProxy through reflection.
 */
public class ReflectWidgetFactory implements IDPWidgetFactory {

    /**
     * Assigned once in the static initializer below and not reassigned anywhere in this class.
     */
    public static volatile ReflectWidgetFactory instance;

    /**
     * Shared target of every forwarded call. It is static but written by the constructor, so it
     * holds what the last construction produced, and it stays null if the first construction
     * throws before newInstance returns.
     */
    private static Object proxyInstance;

    /**
     * Private, so within this class the static initializer is the only place that creates an
     * instance.
     */
    private ReflectWidgetFactory() {
        // Any Throwable from resolving or instantiating the proxy class is swallowed without
        // logging. A failure is therefore not reported here, and later calls still run their own
        // lookups against whatever proxyInstance then holds.
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // Called with no parameter types before newInstance, which likewise receives no
            // arguments.
            invoker.constructor();
            proxyInstance = invoker.newInstance();
        } catch (Throwable throwable) {
        }
    }

    static {
        // Runs once when the class is initialized, so the proxy is created eagerly on first use of
        // ReflectWidgetFactory, not lazily on the first factory call.
        instance = new ReflectWidgetFactory();
    }

    @Override
    public <Param extends DPWidgetParam> IDPWidget create(Param param) {
        try {
            // A new invoker is built on every call and nothing from earlier lookups is kept, so
            // each call repeats the class and method resolution.
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // The lookup names DPWidgetParam.class, the declared bound of Param, not param's
            // runtime class. The proxy method must therefore accept the base type, and a subclass
            // instance such as DPWidgetDrawParams is passed through as is.
            invoker.method("create", DPWidgetParam.class);
            // A result that is not an IDPWidget raises ClassCastException here, which the catch
            // below turns into a logged error and a null return.
            return (IDPWidget) invoker.invoke(proxyInstance, param);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "create reflect error: ", throwable);
        }
        // Reached only after a caught Throwable, since the try block otherwise returns.
        return null;
    }

    @Override
    public IDPWidget createDoubleFeed(DPWidgetGridParams gridParam) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // Takes the same DPWidgetGridParams type as createGrid, so only the target method name
            // tells the two apart.
            invoker.method("createDoubleFeed", DPWidgetGridParams.class);
            return (IDPWidget) invoker.invoke(proxyInstance, gridParam);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "createDoubleFeed reflect error: ", throwable);
        }
        return null;
    }

    @Override
    public IDPWidget createDraw(DPWidgetDrawParams drawParam) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            invoker.method("createDraw", DPWidgetDrawParams.class);
            return (IDPWidget) invoker.invoke(proxyInstance, drawParam);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "createDraw reflect error: ", throwable);
        }
        return null;
    }

    @Override
    public IDPWidget createGrid(DPWidgetGridParams gridParam) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            invoker.method("createGrid", DPWidgetGridParams.class);
            return (IDPWidget) invoker.invoke(proxyInstance, gridParam);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "createGrid reflect error: ", throwable);
        }
        // Null on any failure, so callers must check the widget before using it.
        return null;
    }

    @Override
    public IDPWidget createLiveCard(DPWidgetLiveCardParams liveCardParam) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // The target name is a hard-coded string. If it does not match a method on the proxy
            // class, the mismatch shows only at run time, through the catch below.
            invoker.method("createLiveCard", DPWidgetLiveCardParams.class);
            return (IDPWidget) invoker.invoke(proxyInstance, liveCardParam);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "createLiveCard reflect error: ", throwable);
        }
        return null;
    }

    @Override
    public IDPWidget createNewsOneTab(DPWidgetNewsParams newsParam) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // Takes the same DPWidgetNewsParams type as createNewsTabs and enterNewsDetail; the
            // method name string alone selects which proxy method runs.
            invoker.method("createNewsOneTab", DPWidgetNewsParams.class);
            return (IDPWidget) invoker.invoke(proxyInstance, newsParam);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "createNewsOneTab reflect error: ", throwable);
        }
        return null;
    }

    @Override
    public IDPWidget createNewsTabs(DPWidgetNewsParams newsParam) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            invoker.method("createNewsTabs", DPWidgetNewsParams.class);
            return (IDPWidget) invoker.invoke(proxyInstance, newsParam);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "createNewsTabs reflect error: ", throwable);
        }
        return null;
    }

    @Override
    public void enterNewsDetail(DPWidgetNewsParams param, long groupId, String enterFrom) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // The parameter types are given as long.class and String.class, matching the primitive
            // long in this method's own signature.
            invoker.method("enterNewsDetail", DPWidgetNewsParams.class, long.class, String.class);
            // Any value the proxy method returns is discarded, because this method only forwards.
            invoker.invoke(proxyInstance, param, groupId, enterFrom);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "enterNewsDetail reflect error: ", throwable);
        }
    }

    @Override
    public void enterVideoDetail(DPWidgetVideoParams param, long groupId, String enterFrom) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // Mirrors enterNewsDetail, with DPWidgetVideoParams as the first parameter type.
            invoker.method("enterVideoDetail", DPWidgetVideoParams.class, long.class, String.class);
            invoker.invoke(proxyInstance, param, groupId, enterFrom);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "enterVideoDetail reflect error: ", throwable);
        }
    }

    @Override
    public String getApiParams() {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // No parameter types are given, so the lookup names a getApiParams that takes no
            // arguments.
            invoker.method("getApiParams");
            // A non-String result throws ClassCastException, which is caught. That makes a wrong
            // result type and a failed call both end in the same null return.
            return (String) invoker.invoke(proxyInstance);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "getApiParams reflect error: ", throwable);
        }
        return null;
    }

    @Override
    public void loadBanner(DPWidgetBannerParams bannerParam, Callback callback) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // Callback is not imported, so it resolves to the nested type inherited from
            // IDPWidgetFactory, and the proxy method must declare that same type.
            invoker.method("loadBanner", DPWidgetBannerParams.class, Callback.class);
            invoker.invoke(proxyInstance, bannerParam, callback);
        } catch (Throwable throwable) {
            // This method never calls the callback itself, so a failure caught here reaches the
            // caller only as this log entry.
            AdLogger.error("RWidgetFactoryHelper", "loadBanner reflect error: ", throwable);
        }
    }

    @Override
    public void loadBubble(DPWidgetBubbleParams bubbleParam, Callback callback) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // Same shape as loadBanner, with DPWidgetBubbleParams as the first parameter type.
            invoker.method("loadBubble", DPWidgetBubbleParams.class, Callback.class);
            invoker.invoke(proxyInstance, bubbleParam, callback);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "loadBubble reflect error: ", throwable);
        }
    }

    @Override
    public void loadCustomVideoCard(DPWidgetVideoCardParams videoCardParam, Callback callback) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // Takes DPWidgetVideoCardParams, as loadSmallVideoCard and loadVideoCard do, and each
            // of the three forwards to the proxy method of its own name.
            invoker.method("loadCustomVideoCard", DPWidgetVideoCardParams.class, Callback.class);
            invoker.invoke(proxyInstance, videoCardParam, callback);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "loadCustomVideoCard reflect error: ", throwable);
        }
    }

    @Override
    public void loadInnerPush(DPWidgetInnerPushParams innerPushParam, Callback callback) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            invoker.method("loadInnerPush", DPWidgetInnerPushParams.class, Callback.class);
            // The callback object is forwarded untouched, so the proxy receives the caller's own
            // instance.
            invoker.invoke(proxyInstance, innerPushParam, callback);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "loadInnerPush reflect error: ", throwable);
        }
    }

    @Override
    public void loadNativeNews(DPWidgetNewsParams param, IDPNativeData.DPNativeDataListener listener) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // Uses IDPNativeData.DPNativeDataListener instead of Callback, and the listener is
            // passed through unchanged.
            invoker.method("loadNativeNews", DPWidgetNewsParams.class, IDPNativeData.DPNativeDataListener.class);
            invoker.invoke(proxyInstance, param, listener);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "loadNativeNews reflect error: ", throwable);
        }
    }

    @Override
    public void loadNativeVideo(DPWidgetVideoParams param, IDPNativeData.DPNativeDataListener listener) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // Same shape as loadNativeNews, with DPWidgetVideoParams as the first parameter type.
            invoker.method("loadNativeVideo", DPWidgetVideoParams.class, IDPNativeData.DPNativeDataListener.class);
            invoker.invoke(proxyInstance, param, listener);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "loadNativeVideo reflect error: ", throwable);
        }
    }

    @Override
    public void loadSmallVideoCard(DPWidgetVideoCardParams videoCardParam, Callback callback) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // The name string is the only difference from loadCustomVideoCard and loadVideoCard.
            invoker.method("loadSmallVideoCard", DPWidgetVideoCardParams.class, Callback.class);
            invoker.invoke(proxyInstance, videoCardParam, callback);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "loadSmallVideoCard reflect error: ", throwable);
        }
    }

    @Override
    public void loadTextChain(DPWidgetTextChainParams textChainParam, Callback callback) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // Same two-argument shape as the other load methods, with DPWidgetTextChainParams as
            // the first parameter type.
            invoker.method("loadTextChain", DPWidgetTextChainParams.class, Callback.class);
            invoker.invoke(proxyInstance, textChainParam, callback);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "loadTextChain reflect error: ", throwable);
        }
    }

    @Override
    public void loadUniversalVideo(DPWidgetUniversalParams universalParam, Callback callback) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // Same two-argument shape as the other load methods, with DPWidgetUniversalParams as
            // the first parameter type.
            invoker.method("loadUniversalVideo", DPWidgetUniversalParams.class, Callback.class);
            invoker.invoke(proxyInstance, universalParam, callback);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "loadUniversalVideo reflect error: ", throwable);
        }
    }

    @Override
    public void loadUserProfile(Callback callback) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // Only the callback is forwarded; no parameter object is involved.
            invoker.method("loadUserProfile", Callback.class);
            invoker.invoke(proxyInstance, callback);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "loadUserProfile reflect error: ", throwable);
        }
    }

    @Override
    public void loadVideoCard(DPWidgetVideoCardParams videoCardParam, Callback callback) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // Same parameter types as loadCustomVideoCard and loadSmallVideoCard, selected by name
            // alone.
            invoker.method("loadVideoCard", DPWidgetVideoCardParams.class, Callback.class);
            invoker.invoke(proxyInstance, videoCardParam, callback);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "loadVideoCard reflect error: ", throwable);
        }
    }

    @Override
    public void loadVideoSingleCard(DPWidgetVideoSingleCardParams param, Callback callback) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            invoker.method("loadVideoSingleCard", DPWidgetVideoSingleCardParams.class, Callback.class);
            invoker.invoke(proxyInstance, param, callback);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "loadVideoSingleCard reflect error: ", throwable);
        }
    }

    @Override
    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams param, Callback callback) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // Same parameter types as loadVideoSingleCard; only the method name string differs.
            invoker.method("loadVideoSingleCard4News", DPWidgetVideoSingleCardParams.class, Callback.class);
            invoker.invoke(proxyInstance, param, callback);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "loadVideoSingleCard4News reflect error: ", throwable);
        }
    }

    @Override
    public void notifyUserInfo(DPUser user) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // The DPUser is handed to the proxy as is, with no check for null first.
            invoker.method("notifyUserInfo", DPUser.class);
            invoker.invoke(proxyInstance, user);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "notifyUserInfo reflect error: ", throwable);
        }
    }

    @Override
    public void pushNews(DPWidgetNewsParams pushNewsParam) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // Forwards a DPWidgetNewsParams, the same type used by the news creation and detail
            // methods, to a separately named proxy method.
            invoker.method("pushNews", DPWidgetNewsParams.class);
            invoker.invoke(proxyInstance, pushNewsParam);
        } catch (Throwable throwable) {
            AdLogger.error("RWidgetFactoryHelper", "pushNews reflect error: ", throwable);
        }
    }

    @Override
    public void uploadLog(String tag, String message, JSONObject jsonObject) {
        try {
            ReflectInvoker invoker = ReflectInvoker.forClass("com.bytedance.sdk.dp.DPWidgetFactoryProxy");
            // All three arguments are passed through unchanged, and nothing here checks any of
            // them for null before forwarding.
            invoker.method("uploadLog", String.class, String.class, JSONObject.class);
            invoker.invoke(proxyInstance, tag, message, jsonObject);
        } catch (Throwable throwable) {
            // A failed log upload is itself reported only through AdLogger and never rethrown to
            // the caller.
            AdLogger.error("RWidgetFactoryHelper", "uploadLog reflect error: ", throwable);
        }
    }
}
