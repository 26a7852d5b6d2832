package com.alnera.jsonData;

import java.util.HashMap;

/**
 * Keeps every key that the JSON gives.
 */
public class myjsonObjectBplteamSquard extends HashMap<String, Object> {
}
