/*
 * Wraps a JSON answer; Gson fills data from its data member.
 */
package com.ld.sport.http.core;

public class BaseResponse<T> {

    public T data;
}
