package com.nordetec.utils;

/**
 * Where the app finds its server. BASE_URL ends in "/" and is read from the system property
 * "nordetec.base.url", which the start command and the tests point at the backend.
 */
public class AppConfig {

	/**
	 * Without the property the local default is used; a replacement must keep the trailing "/".
	 */
	public static final String BASE_URL = System.getProperty("nordetec.base.url", "http://127.0.0.1:8090/");

}
