package com.alnera.jsonData;

import java.util.HashMap;

/**
 * A channel row, every key that the JSON gives.
 */
public class myjsonArray extends HashMap<String, String> {
}
