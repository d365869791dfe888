/*
 * Bridges the IOneSDKMiscExt interface onto the GSCPubCommon singleton: calls are forwarded to it,
 * and its callbacks are translated back into OneSDKListener, ShareResultListener or the static
 * user listener held by OneSdkImpl. Results that arrive as plain strings are wrapped into a Bundle
 * under the key "result". Failures become OneSDKError, with code -1 where the underlying callback
 * gives only a message. Sharing runs through private converters that turn a ShareParam into one of
 * three BaseShareParam subclasses and translate platform identities in both directions. The class
 * holds no fields of its own; app id, app key and channel id are read from GameInfo at call time.
 */
package com.game.sdk.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.CallbackListener;
import com.gsc.pub.Callback;
import com.gsc.pub.GSCPubCommon;
import com.gsc_push.PushCallBack;
import com.onesdk.android.baselib.callback.OneSDKListener;
import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.main.shell.model.User;
import com.onesdk.android.misc.ext.base.IOneSDKMiscExt;
import com.onesdk.android.misc.ext.callback.LiveVideoActionCallback;
import com.onesdk.android.misc.ext.callback.ShareResultListener;
import com.onesdk.android.misc.ext.model.GameRecaptchaWindType;
import com.onesdk.android.misc.ext.model.ShareFileImage;
import com.onesdk.android.misc.ext.model.ShareParam;
import com.onesdk.android.misc.ext.model.SharePlatform;

import java.util.Map;

public class OneSdkMiscImpl implements IOneSDKMiscExt {
    @Override
    public void exchangeFreeUrl(Activity activity, String url, OneSDKListener oneSDKListener) {

        // Supplies the app id and key from GameInfo alongside the caller's URL; the success Bundle
        // is handed on unchanged, so its keys are whatever GSCPubCommon puts in it.
        GSCPubCommon.getInstance().getFreeUrl(activity, url,GameInfo.appId, GameInfo.appKey, new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                oneSDKListener.onSuccess(bundle);
            }

            @Override
            public void onFailed(ObraTixError obraTixError) {
                // Failure and error are kept apart: each is forwarded to the matching listener
                // method, carrying the original error code and message.
                oneSDKListener.onFailed(new OneSDKError(obraTixError.getErrorCode(), obraTixError.getErrorMessage()));
            }

            @Override
            public void onError(ObraTixError obraTixError) {
                oneSDKListener.onError(new OneSDKError(obraTixError.getErrorCode(), obraTixError.getErrorMessage()));

            }
        });
    }

    @Override
    public void share(Activity activity, ShareParam shareParam, ShareResultListener shareListener) {
        try {
            // Builds the share parameters inside the try, so a conversion exception (for example a
            // non-numeric biz id) is reported through the listener instead of escaping to the
            // caller. On success, the raw source string is passed as the second argument next to
            // its mapped platform.
            GSCPubCommon.getInstance().share(activity, convertToBaseShareParam(shareParam),
                    new ShareLisener() {
                        @Override
                        public void onSuccess(String source, int flag) {
                            shareListener.onShareSuccess(convertToSharePlatform(source), source);
                        }

                        @Override
                        public void onFailure(String source, int flag, String message) {
                            shareListener.onShareFailure(convertToSharePlatform(source), new OneSDKError(flag, message));
                        }

                        @Override
                        public void onCancel(String source, int flag) {
                            // A cancel is reported through onShareFailure, using the callback's
                            // flag as the error code and a fixed cancellation message, so callers
                            // cannot tell a cancel from a failure by the method called.
                            shareListener.onShareFailure(convertToSharePlatform(source), new OneSDKError(flag, "分享取消"));
                        }
                    });
        } catch (Exception e) {
            // Any exception thrown while converting or starting the share is reported as a
            // DYNAMIC-platform failure with the fixed code 2001; the stack trace is still printed.
            shareListener.onShareFailure(SharePlatform.DYNAMIC, new OneSDKError(2001, "内部错误，请检查参数后重试"));
            e.printStackTrace();
        }
    }

    @Override
    public void share(Activity activity, SharePlatform sharePlatform, ShareParam shareParam, ShareResultListener shareListener) {
        try {
            // Here the target platform is chosen by the caller and converted first. A null
            // sharePlatform makes the enum switch in convertToBaseSharePlatform throw inside this
            // try, so it surfaces as the 2001 failure below.
            GSCPubCommon.getInstance().share(activity,convertToBaseSharePlatform(sharePlatform),
                    convertToBaseShareParam(shareParam),
                    new ShareLisener() {
                        @Override
                        public void onSuccess(String source, int flag) {
                            // Every callback path in this overload checks the listener first, so
                            // passing a null listener just discards the result.
                            if(shareListener!=null) {
                                shareListener.onShareSuccess(convertToSharePlatform(source), source);
                            }

                        }

                        @Override
                        public void onFailure(String source, int flag, String message) {
                            if(shareListener!=null) {
                                shareListener.onShareFailure(convertToSharePlatform(source), new OneSDKError(flag, message));
                            }
                        }

                        @Override
                        public void onCancel(String source, int flag) {
                            if(shareListener!=null) {
                                shareListener.onShareFailure(convertToSharePlatform(source), new OneSDKError(flag, "分享取消"));
                            }
                        }
                    });
        } catch (Exception e) {
            if(shareListener!=null) {
                shareListener.onShareFailure(SharePlatform.DYNAMIC, new OneSDKError(2001, "内部错误，请检查参数后重试"));
            }
            e.printStackTrace();
        }
    }

    @Override
    public void scanQrCode(OneSDKListener oneSDKListener) {
        // The scanned text arrives as a String and is repackaged as a Bundle so that it fits the
        // OneSDKListener contract.
        GSCPubCommon.getInstance().scanQRCode(new Callback() {
            @Override
            public void onSuccess(String result) {
                if (oneSDKListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("result", result);
                    oneSDKListener.onSuccess(bundle);
                }

            }

            @Override
            public void onFailed(String message) {
                if (oneSDKListener != null) {
                    // The underlying callback gives no error code, so -1 is used with its message.
                    oneSDKListener.onFailed(new OneSDKError(-1, message));
                }
            }
        });
    }

    @Override
    public void fetchUserMessages(OneSDKListener oneSDKListener) {
        if (oneSDKListener != null) {
            oneSDKListener.onFailed(new OneSDKError(-1, ""));
        }
    }

    @Override
    public String getFingerprint() {
        return GSCPubCommon.getInstance().getFingerprint();
    }

    @Override
    public void showRecaptcha(String challengeId, GameRecaptchaWindType recaptchaWindType, OneSDKListener oneSDKListener) {
        // Success, failure and error from the verification view are each relayed to the matching
        // listener method, with error codes and messages copied across.
        GSCPubCommon.getInstance().showGeetestView(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (oneSDKListener != null) {
                    oneSDKListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(ObraTixError obraTixError) {
                if (oneSDKListener != null) {
                    oneSDKListener.onFailed(new OneSDKError(obraTixError.getErrorCode(), obraTixError.getErrorMessage()));
                }
            }

            @Override
            public void onError(ObraTixError obraTixError) {
                if (oneSDKListener != null) {
                    oneSDKListener.onError(new OneSDKError(obraTixError.getErrorCode(), obraTixError.getErrorMessage()));
                }

            }
        });
    }

    @Override
    public void startPush(OneSDKListener oneSDKListener) {
        // Only notification-click events are forwarded, each as an onSuccess call with the push
        // Bundle.
        GSCPubCommon.getInstance().startPush(new PushCallBack() {
            @Override
            public void onNotificationMessageClicked(Bundle bundle) {
                // A click that delivers a null Bundle is dropped rather than passed on.
                if (bundle != null) {
                    oneSDKListener.onSuccess(bundle);
                }
            }
        });
    }

    @Override
    public void loginByQRCode(Activity activity) {
        // The outcome goes to the static OneSdkImpl.userListener instead of a parameter, so that
        // listener must be set before the QR login finishes, or the result is silently dropped.
        GSCPubCommon.getInstance().loginByQRCode(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (OneSdkImpl.userListener != null) {
                    String uid = bundle.getString("uid");
                    // Falls back to game_open_id when uid is missing or empty; for example, a
                    // Bundle with uid "" and game_open_id "abc" yields a User whose id is "abc".
                    if (TextUtils.isEmpty(uid)) {
                        uid = bundle.getString("game_open_id");
                    }
                    String username = bundle.getString("username");
                    String token = bundle.getString("access_token");
                    String platform = bundle.getString("login_qrcode_platform");
                    // The channel id comes from GameInfo rather than the Bundle; the platform that
                    // issued the QR code is attached afterwards as a separate field.
                    User user = new User(uid, username, GameInfo.channelId, token);
                    user.loginQRCodePlatform = platform;
                    OneSdkImpl.userListener.onLoginSuccess(user, activity);
                }
            }

            @Override
            public void onFailed(ObraTixError obraTixError) {
                if (OneSdkImpl.userListener != null) {
                    // Both onFailed and onError end in onLoginFailed, so the login listener cannot
                    // tell these two cases apart.
                    OneSdkImpl.userListener.onLoginFailed(new OneSDKError(obraTixError.getErrorCode(), obraTixError.getErrorMessage()), activity);
                }
            }

            @Override
            public void onError(ObraTixError obraTixError) {
                if (OneSdkImpl.userListener != null) {
                    OneSdkImpl.userListener.onLoginFailed(new OneSDKError(obraTixError.getErrorCode(), obraTixError.getErrorMessage()), activity);
                }
            }
        });
    }

    @Override
    public void scanLoginQRCode(OneSDKListener oneSDKListener) {
        // Handled the same way as scanQrCode: the string result goes under "result", and failures
        // get code -1.
        GSCPubCommon.getInstance().scanLoginQRCode(new Callback() {
            @Override
            public void onSuccess(String result) {

                if (oneSDKListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("result", result);
                    oneSDKListener.onSuccess(bundle);
                }

            }

            @Override
            public void onFailed(String message) {
                if (oneSDKListener != null) {
                    oneSDKListener.onFailed(new OneSDKError(-1, message));
                }
            }
        });
    }

    /**
     * Maps the source name reported by the share callbacks back to the OneSDK enum; the match is
     * exact and case-sensitive, and "WEIXIN_CIRCL" must be spelled exactly as the callback sends
     * it.
     */
    private SharePlatform convertToSharePlatform(String baseSharePlatform) {
        switch (baseSharePlatform) {
            case "QQ":
                return SharePlatform.QQ;
            case "QZONE":
                return SharePlatform.QZONE;
            case "WEIXIN":
                return SharePlatform.WX;
            case "WEIXIN_CIRCL":
                return SharePlatform.WX_CIRCLE;
            case "SINA":
                return SharePlatform.WB;
            case "DYNAMIC":
                return SharePlatform.DYNAMIC;
            case "TAPTAP":
                return SharePlatform.TAPTAP;
            // Any unrecognised name yields null, and that null is passed on to the share listener
            // as the platform.
            default:
                return null;
        }
    }

    private ShareImage convertToBaseShareImage(com.onesdk.android.misc.ext.model.ShareImage shareImage) {
        ShareImage image = null;
        // Only ShareFileImage is converted, by wrapping its file; a null input or any other
        // ShareImage subtype fails the instanceof test and yields null.
        if (shareImage instanceof ShareFileImage) {
            image = new ShareImage(((ShareFileImage) shareImage).getFile());
        }
        return image;
    }

    /**
     * The parameter type is picked by which media are present, and each branch parses the biz id
     * as a long and the biz type as an int, so non-numeric or null values throw here.
     */
    private BaseShareParam convertToBaseShareParam(ShareParam shareParam) {
        BaseShareParam param;
        ShareImage image = convertToBaseShareImage(shareParam.getImage());
        ShareImage thumb = convertToBaseShareImage(shareParam.getThumbnail());
        // A usable main image takes priority: even when a thumbnail and target URI are also set,
        // the result is an image share, with the URI passed as a string or null.
        if (image != null) {
            param = new ShareParamImage(shareParam.getFrom(), Long.parseLong(shareParam.getShareBizId()), Integer.parseInt(shareParam.getShareBizType()), shareParam.getTitle(), shareParam.getContent(), shareParam.getTargetUri() != null ? shareParam.getTargetUri().toString() : null);
            ((ShareParamImage) param).setImage(image);
        } else if (thumb != null && shareParam.getTargetUri() != null) {
            // A web page needs both a thumbnail and a target URI; for example, with no image, a
            // thumbnail and a null URI, control falls through to the text branch and the thumbnail
            // is dropped.
            param = new ShareParamWebPage(shareParam.getFrom(), Long.parseLong(shareParam.getShareBizId()), Integer.parseInt(shareParam.getShareBizType()), shareParam.getTitle(), shareParam.getContent(), shareParam.getTargetUri().toString());
            ((ShareParamWebPage) param).setThumb(thumb);
        } else {
            // The text fallback covers every other combination, including no media at all.
            param = new ShareParamText(shareParam.getFrom(), Long.parseLong(shareParam.getShareBizId()), Integer.parseInt(shareParam.getShareBizType()), shareParam.getTitle(), shareParam.getContent(), shareParam.getTargetUri() != null ? shareParam.getTargetUri().toString() : null);
        }

        return param;
    }

    @Override
    public void openMiniProgram(String userName, String path) {
        GSCPubCommon.getInstance().openMiniProgram(userName, path);
    }

    @Override
    public void onGameAddiction(String userId, Map<String, String> param, boolean isLogin) {
        // Passes the user id, parameter map and login flag straight through with no checks or
        // conversion.
        GSCPubCommon.getInstance().onGameAddiction(userId, param, isLogin);

    }

    @Override
    public void openTaTReview(Activity activity, OneSDKListener oneSDKListener) {
        // The review result string is wrapped under "result"; failures get code -1, as in the
        // other string-based callbacks.
        GSCPubCommon.getInstance().openReview(activity, new Callback() {
            @Override
            public void onSuccess(String result) {
                if (oneSDKListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("result", result);
                    oneSDKListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(String message) {
                if (oneSDKListener != null) {
                    oneSDKListener.onFailed(new OneSDKError(-1, message));
                }
            }
        });
    }

    @Override
    public void doTaTUpdateGame(Activity activity, OneSDKListener oneSDKListener) {

    }

    @Override
    public boolean isTaTAdChannel(Activity activity) {
        return false;
    }

    @Override
    public void getOaid(OneSDKListener oneSDKListener) {

    }

    @Override
    public boolean openLiveVideo(Activity activity, Point point, Point point1) {
        return false;
    }

    @Override
    public void closeLiveVideo() {

    }

    @Override
    public boolean reopenLiveVideoFromBackground() {
        return false;
    }

    @Override
    public void refreshLiveVideoState(String s, String s1, String s2, String s3) {

    }

    @Override
    public void registerLiveVideoActionCallback(LiveVideoActionCallback liveVideoActionCallback) {

    }

    @Override
    public void showQuestionnaire(String roleId, String serverId) {
    }

    /**
     * This is the reverse direction of convertToSharePlatform and uses the socialize library's own
     * enum names, so QZONE maps to QQ_ZONE and WB to SINA.
     */
    private com.base.socializelib.config.SharePlatform convertToBaseSharePlatform(SharePlatform sharePlatform) {
        switch (sharePlatform) {
            case QQ:
                return com.base.socializelib.config.SharePlatform.QQ;
            case QZONE:
                return com.base.socializelib.config.SharePlatform.QQ_ZONE;
            case WX:
                return com.base.socializelib.config.SharePlatform.WEIXIN;
            case WX_CIRCLE:
                return com.base.socializelib.config.SharePlatform.WEIXIN_CIRCL;
            case WB:
                return com.base.socializelib.config.SharePlatform.SINA;
            case DYNAMIC:
                return com.base.socializelib.config.SharePlatform.DYNAMIC;
            case TAPTAP:
                return com.base.socializelib.config.SharePlatform.TAPTAP;
            // Null is returned for any enum constant not listed here.
            default:
                return null;
        }
    }
}
