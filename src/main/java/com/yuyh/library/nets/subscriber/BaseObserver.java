/*
 * Base RxJava observer that turns any stream failure into an ApiException with a numeric code and
 * a user-facing message, then hands it to the subclass's onApiError. onError unwraps the cause
 * chain and picks the code and message by cause type; ResultException messages are parsed back as
 * JSON to pull out a more specific info text. onSubscribe and onComplete do nothing, and success
 * handling is left to subclasses through onNext.
 */
package com.yuyh.library.nets.subscriber;

import android.net.ParseException;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.orhanobut.logger.Logger;
import com.yuyh.library.MainApplication;
import com.yuyh.library.R;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.exceptions.ResultException;
import com.yuyh.library.utils.StringUtils2;
import com.yuyh.library.utils.toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 统一异常处理类
 */
public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * Resolved from resources when each observer is built, so observers must be created after
     * MainApplication.onCreate has set the instance.
     */
    public final String serverDesertionMsg = MainApplication.getInstance().getApplicationContext().getString(R.string.server_desertion);              // 服务器开小差
    public final String parseErrorMsg      = MainApplication.getInstance().getApplicationContext().getString(R.string.data_parsing_error);             // 数据解析异常
    public final String unknownErrorMsg    = MainApplication.getInstance().getApplicationContext().getString(R.string.unknown_error);                 // 未知错误
    public final String networkErrorMsg    = MainApplication.getInstance().getApplicationContext().getString(R.string.please_check_network_connection);// 请检查网络连接

    private Gson gson;

    /**
     * Each observer gets its own Gson, used only to parse ResultException messages.
     */
    protected BaseObserver() {
        if (gson == null) {
            gson = new Gson();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onError(Throwable e) {

        // The message depends on the cause type. A cause outside the listed types (a timeout, an
        // unknown host, ...) gets the unknown error, so onApiError is called for every failure.
        Throwable cause = getRootCause(e);
        Log.i("info", "请求失败+", cause);
        if (cause instanceof HttpException) {//http请求异常
            dispatchError(cause, ((HttpException) cause).code(), serverDesertionMsg);
        } else if (cause instanceof ResultException) {//自定义异常
            String dataInfo = "";
            ResultException resultException;
            try {
                // The message is JSON when the converter kept the whole response, as for codes 2,
                // -1, 3, 7 and 2020; a null message also gives null and falls to the else branch.
                resultException = gson.fromJson(cause.getMessage(), ResultException.class);
            } catch (JsonParseException notJson) {
                // Other codes carry only the info text, which the else branch below handles.
                resultException = null;
            }
            if (resultException != null) {
                JsonElement data = resultException.getData();
                // data.info is preferred as the message, so data {"info":"limit reached"} shows
                // that text. A data value that is not an object makes getAsJsonObject throw, which
                // is caught below.
                if (data != null && !StringUtils2.isEmpty(data.toString())) {
                    try {
                        JsonObject jsonObject = data.getAsJsonObject();
                        if (jsonObject != null) {
                            JsonPrimitive jsonElement = jsonObject.getAsJsonPrimitive("info");
                            if (jsonElement != null) {
                                dataInfo = jsonElement.getAsString();
                            }
                        }
                    } catch (Exception ex) {
                        dataInfo = "server error";
                    }
                }
                // Falls back to the parsed exception's message when data held no info.
                dispatchError(cause, resultException.getErrCode(), !StringUtils2.isEmpty(dataInfo) ? dataInfo : resultException.getMessage());
            } else {
                // Uses the code and message of the original exception unchanged.
                dispatchError(cause, ((ResultException) cause).getErrCode(), cause.getMessage());
            }
        } else if (cause instanceof JsonParseException
                || cause instanceof JSONException
                || cause instanceof ParseException) { //解析异常
            // 1001 marks parse failures, 1003 connection failures and 1000 any other. dispatchError
            // shows a toast only for 1003.
            dispatchError(cause, 1001, parseErrorMsg);
        } else if (cause instanceof ConnectException) {
            dispatchError(cause, 1003, networkErrorMsg);
        } else {
            dispatchError(cause, 1000, unknownErrorMsg);
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 获取异常链中最下层异常的上一层异常，没有cause时返回自身
     *
     * @param e
     * @return
     */
    private Throwable getRootCause(Throwable e) {
        // Stops one step above the end of the chain: for A caused by B caused by C, the loop sets
        // throwable to A, then B, and returns B; with no cause it returns e itself.
        Throwable throwable = e;
        while (e.getCause() != null) {
            throwable = e;
            e = e.getCause();
        }
        return throwable;
    }

    /**
     * 派发错误信息
     *
     * @param cause
     * @param errCode
     * @param errMsg
     */
    private void dispatchError(Throwable cause, int errCode, String errMsg) {
        // The original cause stays attached to the ApiException, so handlers can still inspect the
        // exact exception.
        ApiException apiException = new ApiException(cause, errCode);
        Logger.d("错误信息回调：" + cause + "====" + errMsg);
        apiException.setDisplayMessage(errMsg);
        // 网络连接错误时额外弹出提示
        if (errCode == 1003) {
            ToastUtils.show(errMsg);
        }
        onApiError(apiException);
    }

    /**
     * 错误处理回调
     *
     * @param ex 错误实体
     */
    protected abstract void onApiError(ApiException ex);

}
