/*
 * A lazily created single instance that holds three prebuilt Glide option sets, plus factories
 * that build new option objects for a given drawable.
 */
package app.util;

import com.bumptech.glide.request.RequestOptions;
import com.pelnono.teacher.R;

/**
 * 图片加载常用的 Glide RequestOptions
 */
public class RequestOptionsCache {

    private static RequestOptionsCache instance;

    private final RequestOptions plainOptions = new RequestOptions();
    private final RequestOptions errorOptions = new RequestOptions().error(R.drawable.image_placeholder_fail);
    /**
     * This field is initialised after the other two and built by circleErrorOptions. That method
     * reads no fields, so calling it during construction needs nothing else set up.
     */
    private final RequestOptions circleOptions = circleErrorOptions(R.drawable.ic_sex_default);

    /**
     * synchronized makes concurrent first calls share one instance.
     */
    public static synchronized RequestOptionsCache getInstance() {
        if (instance == null) {
            instance = new RequestOptionsCache();
        }
        return instance;
    }

    public RequestOptions plainOptions() {
        return plainOptions;
    }

    /** 加载失败时显示默认的失败图 */
    public RequestOptions defaultErrorOptions() {
        return errorOptions;
    }

    /** 圆形，失败时显示默认头像 */
    public RequestOptions defaultCircleOptions() {
        return circleOptions;
    }

    public RequestOptions getDefaultCircleOptions() {
        return defaultCircleOptions();
    }

    /** 圆形，失败时显示 errorRes */
    public RequestOptions circleErrorOptions(int errorRes) {
        // Each call returns a new object, unlike the three cached getters.
        return new RequestOptions().circleCrop().error(errorRes);
    }

    /** 加载中与失败时都显示 res */
    public RequestOptions placeholderOptions(int res) {
        return new RequestOptions().placeholder(res).error(res);
    }

    public RequestOptions defaultPlaceholderOptions(int res) {
        return placeholderOptions(res);
    }
}
