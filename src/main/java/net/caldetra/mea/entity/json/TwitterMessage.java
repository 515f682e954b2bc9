package net.caldetra.mea.entity.json;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.apache.commons.codec.binary.Base64;

/**
 * One tweet of the backend's twitter feed (TwitterResponse).
 */
public class TwitterMessage {
	@JsonProperty
	private String text;
	@JsonProperty
	private String timestamp;
	@JsonProperty
	private User user;

	public String getText() {
		return text;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public User getUser() {
		return user;
	}

	/**
	 * The author: name and picture (sent as Base64 of the image file).
	 */
	public static class User {
		@JsonProperty
		private String name;
		private Bitmap bitmap;

		public String getName() {
			return name;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		/**
		 * Jackson fills bitmap through this private setter, so the Base64 text is decoded once,
		 * while parsing. A null value leaves bitmap null.
		 */
		@JsonProperty("bitmap")
		private void setBitmap(String base64) {
			if (base64 != null) {
				byte[] image = Base64.decodeBase64(base64);
				// BitmapFactory gives null for bytes it cannot decode as an image, so getBitmap
				// may return null here too.
				bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
			}
		}
	}
}
