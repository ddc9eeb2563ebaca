/*
 * Parses a pipe-separated string of exactly three fields into category, key and value. Any other
 * input leaves all three empty. Equality compares only the key.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class PipeRecord {
  public String category = "";
  public String key = "";
  public String value = "";

  public PipeRecord(String str)
  {
    if (!TextUtils.isEmpty(str))
    {
      // split drops trailing empty strings, so "a|b|" yields two parts and is rejected.
      List<String> parts = Arrays.asList(str.split("\\|"));
      if (parts.size() == 3)
      {
        category = parts.get(0);
        key = parts.get(1);
        value = parts.get(2);
      }
    }
  }

  @Override
  public boolean equals(Object obj)
  {
    return obj != null && key.equals(((PipeRecord)obj).key);
  }
}
