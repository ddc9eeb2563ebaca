/*
 * Plain mutable holder for profile list state. It starts with hasMore false, count 0, empty text
 * and an empty item list.
 */
package com.tencent.mocmna.base.profile.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProfileItem;

public class ProfileState {
  public boolean hasMore = false;
  public int count = 0;
  public String text = "";
  public List<ProfileItem> items = new ArrayList<>();
}
