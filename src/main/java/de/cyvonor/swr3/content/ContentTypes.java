/*
 * String keys naming kinds of content in dotted form, grouped into blocks, collections, entries
 * and widgets. Types holds the shared suffixes, and Widget.NEWS is a suffix rather than a full
 * key.
 */
package de.cyvonor.swr3.content;

public interface ContentTypes {
	interface Block {
		String BASE = "content.block";
		String AUDIO = "content.block.audio";
		String PODCAST = "content.block.podcast";
		String ARTICLE = "content.block.article";
		String LIVESTREAM = "content.block.livestream";
		String BREAKING = "content.block.breaking";
	}

	interface Collection {
		String BASE = "content.collection";
		String AUDIO = "content.collection.audio";
		/**
		 * Podcast collections and entries sit under audio, while Block.PODCAST does not. A check
		 * for ".audio" inside the key matches "content.collection.audio.podcast", but an
		 * endsWith(".audio") check does not.
		 */
		String PODCAST = "content.collection.audio.podcast";
		String ARTICLE = "content.collection.article";
	}

	interface Entry {
		String BASE = "content.entry";
		String AUDIO = "content.entry.audio";
		String PODCAST = "content.entry.audio.podcast";
		String ARTICLE = "content.entry.article";
		String LIVESTREAM = "content.entry.livestream";
		String BREAKING = "content.entry.breaking";
	}

	interface Widget {
		String BASE = "content.widget";
		/**
		 * BASE + NEWS gives "content.widget.news", which is the prefix of both NEWS_MAIN and
		 * NEWS_REGIONAL.
		 */
		String NEWS = ".news";
		String NEWS_MAIN = "content.widget.news.main";
		String NEWS_REGIONAL = "content.widget.news.regional";
	}

	interface Types {
		/**
		 * Each key ends with one of these; for example, "content.entry.livestream" ends with
		 * LIVESTREAM.
		 */
		String AUDIO = ".audio";
		String PODCAST = ".podcast";
		String ARTICLE = ".article";
		String LIVESTREAM = ".livestream";
		String BREAKING = ".breaking";
	}
}
