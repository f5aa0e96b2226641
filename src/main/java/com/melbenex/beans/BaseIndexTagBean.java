package com.melbenex.beans;

/**
 * Root of the beans shown in an index (letter) list; BaseIndexPinyinBean adds the pinyin text.
 * It holds nothing itself.
 */
public abstract class BaseIndexTagBean {
}
