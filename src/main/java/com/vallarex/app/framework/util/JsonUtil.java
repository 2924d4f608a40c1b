package com.vallarex.app.framework.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to and from objects, handed on to Gson.
 */
public class JsonUtil {

	/**
	 * Fields that hold live objects (threads, Android framework objects such as a Notification) are
	 * not data: they stay out of the JSON. DownloadInfo nulls its own before it writes itself.
	 */
	private static final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
		@Override
		public boolean shouldSkipField(FieldAttributes field) {
			// The declared type is tested, so a field declared as Object that holds a Thread is
			// still written.
			Class<?> type = field.getDeclaredClass();
			return Thread.class.isAssignableFrom(type) || type.getName().startsWith("android.");
		}

		@Override
		public boolean shouldSkipClass(Class<?> type) {
			return false;
		}
	}).create();

	/** The object that json describes, or null when json is null or not readable as type. */
	public static <T> T fromJson(String json, Class<T> type) {
		if (json == null) {
			return null;
		}
		try {
			// JsonSyntaxException is a JsonParseException, so malformed text also gives null.
			// Empty text gives null as well.
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		}
	}

	/** The elements of a JSON array as an ArrayList, or null when json is null or not such an array. */
	public static <T> List<T> parseList(String json, Class<T> type) {
		if (json == null) {
			return null;
		}
		try {
			// The TypeToken keeps the element type; without it Gson would make maps, not T.
			return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
