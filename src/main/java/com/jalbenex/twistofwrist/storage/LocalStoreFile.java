/*
 * Persists LocalStore records as an AES-encrypted JSON array in an external-storage file. save
 * reads the current array through load, appends the new record and rewrites the whole file, while
 * load decrypts and parses it. A missing file, a decryption failure or a parse failure makes load
 * return one default LocalStore, so save always has a list to extend.
 */
package com.jalbenex.twistofwrist.storage;

import com.badlogic.gdx.Gdx;
import com.jalbenex.twistofwrist.store.LocalStore;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public final class LocalStoreFile {
	
	private static final ObjectMapper mapper = new ObjectMapper();
	static {
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}
	
	public static void save(LocalStore store) {
		
		String filePath = Gdx.files.getExternalStoragePath();
		File file = new File(filePath);
		File currentDir = new File(file, "tow");
		String path = currentDir.getPath();
		File dirs = new File(path);
		if (!dirs.exists()&& !dirs.mkdirs())
			System.out.println("Not found file dirs");
		
		// On the first run load yields one default record, so the first save writes two: that
		// default and store.
		LocalStore[] list = load();
		// Too many entries: keep only the newest one and clear the file
		if (list.length > 50) {
			list = new LocalStore[] { list[list.length - 1] };
			BufferedOutputStream buf = null;
			try {
				// Opening a FileOutputStream truncates the file, and writing no bytes leaves it
				// empty.
				FileOutputStream outStream = new FileOutputStream(Gdx.files.external("tow/.twistofwrist").file());
				buf = new BufferedOutputStream(outStream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			try {
				buf.write(new String().getBytes());
				buf.flush();
				buf.close();
			} catch (IOException e) {
				try {
					buf.flush();
					buf.close();
				} catch (IOException e1) {
					e.printStackTrace();
				}
			}
		}
	
		List<LocalStore> list2 = new ArrayList<LocalStore>();
		if (list != null) list2.addAll(Arrays.asList(list));
		list2.add(store);
		
		byte[] data = null;
		try {
			data = mapper.writeValueAsBytes(list2);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If serialisation fails, the empty input still encrypts to one padding block. load
		// decrypts that to nothing and replaces it with a default record.
		if (data == null) data = new byte[0];
		
		// Encrypt
		CipherOutputStream out = null;
		try {
			byte[] key = "AES_KEY_16_BYTES".getBytes();
			SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); 
			byte[] iv = "AES_KEY_16_BYTES".getBytes();
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
			
			// The file is truncated and rewritten with the full list on each save.
			FileOutputStream outStream = new FileOutputStream(Gdx.files.external("tow/.twistofwrist").file());
			out = new CipherOutputStream(outStream, cipher);
			out.write(data);
			out.flush();
			// Closing the CipherOutputStream writes the final padded block; without it the file
			// cannot be decrypted.
			out.close();
		} catch (Throwable t) {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					t.printStackTrace();
				}
			}
		}
	}
	
	public static LocalStore[] load() {
		byte[] data = null;
		File file = Gdx.files.external("tow/.twistofwrist").file() ;
		if (file == null) return new LocalStore[] { new LocalStore() };
		if (!file.exists()) return new LocalStore[] { new LocalStore() };
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CipherInputStream in = null;
		
		try {
			FileInputStream inStream = new FileInputStream(Gdx.files.external("tow/.twistofwrist").file());
			
			byte[] key = "AES_KEY_16_BYTES".getBytes();
			SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			byte[] iv = "AES_KEY_16_BYTES".getBytes();
			// Key, IV and transformation must match those in save, or the padding check fails and
			// the catch below leaves data null.
			cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
			
			in = new CipherInputStream(inStream, cipher);

			byte[] buf = new byte[8];
			int len;
			// CipherInputStream strips the padding at end of stream, so out receives only the JSON
			// bytes.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			data = out.toByteArray();
			out.flush();
			out.close();
			in.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				out.flush();
				out.close();
			} catch (IOException e) {
				t.printStackTrace();
			}
			if (in != null) {
				try {
					in.close();
					} catch (IOException e) {
						t.printStackTrace();
					}
			}
		}
		
		// Callers never get null or an empty array from load.
		if (data != null && data.length > 0) {
			try {
				return mapper.readValue(data, LocalStore[].class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new LocalStore[] { new LocalStore() };
	}
}
