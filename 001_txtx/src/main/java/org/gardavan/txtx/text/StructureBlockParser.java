/*
 * Splits text into blocks at a regular expression and turns each block into a map from field name
 * to value. Within a block each name is located once, and the names are ordered by position in a
 * TreeMap. A name's value is the text from its end up to the next located name or the block's end,
 * untrimmed. Blocks where no name is found give no map.
 */
package org.gardavan.txtx.text;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.Validate;

public abstract class StructureBlockParser
{

  public static List<Map<String, String>> parse(String text,
      String boundaryPattern, List<String> fieldNames)
  {
    Validate.notEmpty(boundaryPattern, "boundaryPattern is empty!");
    List<String> blocks = parse2Blocks(text, boundaryPattern);
    List<Map<String, String>> structureBlocks = new LinkedList<Map<String, String>>();
    for (String block : blocks)
    {
      Map<String, String> structureBlock = parseStructureBlock(block,
          fieldNames);
      if (structureBlock != null)
      {
        structureBlocks.add(structureBlock);
      }
    }
    return structureBlocks;
  }

  protected static List<String> parse2Blocks(String text,
      String boundaryPattern)
  {
    // String.split treats the pattern as a regular expression and drops trailing empty blocks; the
    // list is a fixed-size view of the array.
    String[] blocks = text.split(boundaryPattern);
    return Arrays.asList(blocks);
  }

  protected static Map<String, String> parseStructureBlock(String block,
      List<String> fieldNames)
  {
    Map<String, String> structureBlock = new HashMap<String, String>();
    TreeMap<Integer, String> treeMap = buildStructureBlockIndexes(block,
        fieldNames);
    Map.Entry<Integer, String> start = null;
    // The block "Name:Tom Age:5" with names "Name:" and "Age:" gives indexes 0 and 9, so Name:
    // maps to "Tom " and Age: maps to "5".
    for (Map.Entry<Integer, String> entry : treeMap.entrySet())
    {
      if (start == null)
      {
        start = entry;
      } else
      {
        String text = block.substring(
            start.getKey() + start.getValue().length(),
            entry.getKey());
        structureBlock.put(start.getValue(), text);
        start = entry;
      }
    }
    if (start != null)
    {
      structureBlock.put(start.getValue(), block
          .substring(start.getKey() + start.getValue().length()));
      return structureBlock;
    }
    return null;
  }

  protected static TreeMap<Integer, String> buildStructureBlockIndexes(
      String block, List<String> fieldNames)
  {
    TreeMap<Integer, String> treeMap = new TreeMap<Integer, String>();
    for (String fieldName : fieldNames)
    {
      // Only the first occurrence that is not part of a longer field name counts. Equal names
      // found at the same index keep the later one in fieldNames.
      int index = block.indexOf(fieldName);
      while (index != -1 && isInLongerFieldName(block, index, fieldName, fieldNames))
      {
        index = block.indexOf(fieldName, index + 1);
      }
      if (index != -1)
      {
        treeMap.put(index, fieldName);
      }
    }
    return treeMap;
  }

  protected static boolean isInLongerFieldName(String block, int index,
      String fieldName, List<String> fieldNames)
  {
    for (String other : fieldNames)
    {
      // For "Date" inside "End Date", at is 4, so a "Date" at block index 4 is skipped when "End
      // Date" starts at index 0. A negative index - at makes startsWith false.
      int at = other.indexOf(fieldName);
      if (other.length() > fieldName.length() && at != -1
          && block.startsWith(other, index - at))
      {
        return true;
      }
    }
    return false;
  }

}
