/*
 * Generic result holder with no fields or methods of its own.
 */
package com.nordetec.base;

public class ResultData<T> {

}
