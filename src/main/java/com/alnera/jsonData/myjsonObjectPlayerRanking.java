package com.alnera.jsonData;

import java.util.HashMap;

/**
 * Keeps every key that the JSON gives.
 */
public class myjsonObjectPlayerRanking extends HashMap<String, Object> {
}
