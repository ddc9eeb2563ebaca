package com.tencent.mocmna.mvp;

/**
 * A model, as the contracts declare it; BaseModelImpl is the base class.
 */
public interface BaseModel {
    /** Called when the presenter is created. */
    default void onCreate() {
    }

    /** Called when the presenter starts. */
    default void onStart() {
    }

    /** Called when the presenter is destroyed. */
    default void onDestroy() {
    }
}
