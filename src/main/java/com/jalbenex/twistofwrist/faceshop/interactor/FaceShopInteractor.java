/*
 * Loads the bundled shop list from an internal JSON file into ShopEntity objects through one
 * shared Jackson mapper. If it cannot, it falls back to a single default entry.
 */
package com.jalbenex.twistofwrist.faceshop.interactor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.jalbenex.twistofwrist.faceshop.entity.ShopEntity;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class FaceShopInteractor {
	private static final String FILE_PATH = "data/faceshop.json";
	
	private static final ObjectMapper mapper = new ObjectMapper();
	static {
		// JSON fields with no matching ShopEntity property are skipped instead of failing the
		// whole read.
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}
	
	public static ShopEntity[] loadLocal() {
		FileHandle pack = Gdx.files.internal(FILE_PATH);
		
		// A missing file, an empty file or a parse error all end at the one default entity below,
		// so callers always get at least one element.
		if (pack != null && pack.exists()) {
			byte[] data = pack.readBytes();
			
			if (data != null && data.length > 0) {
				
				try {
					return mapper.readValue(data, ShopEntity[].class);
					
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return new ShopEntity[] {new ShopEntity()};
	}
}
