/*
 * Serializable common supertype, so adapters and biz methods can hold any model as
 * List<BaseModel>.
 */
package com.talnetec.zytec.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
