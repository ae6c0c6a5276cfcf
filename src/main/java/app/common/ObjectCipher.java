/*
 * Turns any object into text and back. encrypt serializes the object to JSON with Gson, encrypts
 * the bytes with DES and Base64-encodes the result, and the decrypt methods reverse those steps.
 * Both directions build the key from getKey, so ciphertext stays readable only while that key
 * string is unchanged. The public wrappers catch every exception, log a warning and return null,
 * while decrypt itself throws checked exceptions to its caller.
 */
package app.common;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import util.text.TextUtil;

public class ObjectCipher {

	public static String encrypt(Object normalObject) {

		Gson jsonify = new Gson();
		String encrypted = null;

		try {
			String jsonString = jsonify.toJson(normalObject);
			Cipher cipher = Cipher.getInstance("DES");
			SecretKey key = getKey();
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// getBytes() here and new String(...) in decrypt both use the platform default
			// charset, so both must run under the same one. Base64.DEFAULT inserts line breaks,
			// which decode accepts.
			encrypted = Base64.encodeToString(cipher.doFinal(jsonString.getBytes()), Base64.DEFAULT);
		} catch (Exception e) {
			Log.w("ObjectCipher", TextUtil.newBuilder(
					"Encountered a problem while trying to encrypt an object.").append(
					e.getMessage()).toString());
		}

		return encrypted;

	}

	public static <T> T decryptAs(String jsonEncrypted, Class<T> expectedTypeObject) {

		Gson jsonify = new Gson();
		T processed = null;
		Type type = null;
		// Raw HashMap.class carries no type arguments, so it is swapped for a HashMap<String,
		// String> token to make Gson build string values. Any other class is used as is, so its
		// generic parameters are lost.
		if (expectedTypeObject == HashMap.class) {
			type = new TypeToken<HashMap<String, String>>() {
			}.getType();
		} else {
			TypeToken<?> typeToken = TypeToken.get(expectedTypeObject);
			type = typeToken.getType();
		}

		try {

			String json = decrypt(jsonEncrypted);
			processed = jsonify.fromJson(json, type);

		} catch (Exception e) {
			Log.w("ObjectCipher", TextUtil.newBuilder(
					"Encountered a problem while trying to decrypt an object.").append(
					e.getMessage()).toString());
		}

		return processed;

	}
	/**
	 * Unlike the wrappers, this lets failures propagate, typically a BadPaddingException when the
	 * text was encrypted under another key.
	 */
	public static String decrypt(String jsonEncrypted)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		byte [] decoded = Base64.decode(jsonEncrypted,Base64.DEFAULT);
		Cipher 	cipher = Cipher.getInstance("DES");
		SecretKey key = getKey();
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(decoded));
	}
	public static SecretKey getKey()throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
		String key = "ObjectCipher.key";
		// DESKeySpec takes its eight key bytes from the start of the UTF-8 bytes, and a new key
		// object is built on every call.
		DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF8"));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		return keyFactory.generateSecret(desKeySpec);

	}


	/**
	 * Follows the same steps as decryptAs(text, HashMap.class) but returns Object, so callers must
	 * cast to a map of strings.
	 */
	public static Object decryptMap(String jsonEncrypted) {

		Gson jsonify = new Gson();
		Object processed = null;

		try {
			String json = decrypt(jsonEncrypted);
			processed = jsonify.fromJson(json,
					new TypeToken<HashMap<String, String>>() {
					}.getType());
		} catch (Exception e) {
			Log.w("ObjectCipher", TextUtil.newBuilder(
					"Encoutered a problem while trying to decrypt an object.").append(
					e.getMessage()).toString());
		}

		return processed;

	}

}
