/*
 * Names the extra keys an annotated action reads; defaults to one empty string.
 */
package com.os.aucauc.push;

public @interface ExtraData {
  String[] value() default {""};
}
