package com.alnera.jsonData;

import java.util.HashMap;

/**
 * Keeps every key that the JSON gives.
 */
public class myjsonObjectBplPlayerSquard extends HashMap<String, Object> {
}
