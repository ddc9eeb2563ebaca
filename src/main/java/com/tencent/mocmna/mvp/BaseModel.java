package com.tencent.mocmna.mvp;

/**
 * A model, as the contracts declare it; BaseModelImpl is the base class.
 */
public interface BaseModel {
}
