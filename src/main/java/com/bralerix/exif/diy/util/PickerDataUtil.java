/*
 * Builds the fixed data the app's pickers offer: a default date fifteen years back, a color
 * palette, a date-time formatter and two label-to-number lists for compression quality and scale.
 */
package com.bralerix.exif.diy.util;

import android.graphics.Color;

import com.bralerix.exif.diy.entity.CompressBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择器数据工具类
 */
public class PickerDataUtil {

  /**
   * Keeps the current month, day and time; only the year moves back by 15.
   */
  public static Calendar getDateFifteenYearsAgo() {
    Calendar selectedDate = Calendar.getInstance();
    selectedDate.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR) - 15);
    return selectedDate;
  }

  public static int[] getColorPalette() {
    String[] hexColor = new String[]{
        "#FF0000", //鲜红
        "#FFD600",//黄色
        "#70FF00", //日绿
        "#3CEA76",// 绿色
        "#00D1FF", //天蓝
        "#0038FF", //深蓝
        "#4200FF", //紫色
        "#8000FF", //紫色
        "#9E00FF", //紫色
        "#FF0099", //品红
        "#F80000" //红色
    };
    // Each hex string becomes an ARGB int in the same order; Color.parseColor throws on a
    // malformed entry.
    int[] colorsInt = new int[hexColor.length];
    for (int i = 0; i < hexColor.length; i++) {
      colorsInt[i] = Color.parseColor(hexColor[i]);
    }
    return colorsInt;
  }

  public static String formatTime(long time) {
    // Uses the device default locale and time zone; the dashes are what ExifUtil.saveExifInfo
    // turns into colons.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return sdf.format(new Date(time));
  }


  public static ArrayList<CompressBean> getCompressQualities() {
    ArrayList<CompressBean> items = new ArrayList<>();
    String[] arr = new String[]{"最佳", "非常高", "高", "中", "低"};
    // Labels and values pair by index, so both arrays must stay the same length.
    int item[] = new int[]{10, 9, 8, 6, 3};
    for (int i = 0; i < arr.length; i++) {
      CompressBean bean = new CompressBean();
      bean.setName(arr[i]);
      bean.setSize(item[i]);
      items.add(bean);
    }
    return items;
  }


  public static ArrayList<CompressBean> getCompressScales() {
    ArrayList<CompressBean> items = new ArrayList<>();
    String[] arr = new String[]{"原图", "中", "小", "自定义"};

    // -1 marks the custom entry, which has no fixed percentage.
    int item[] = new int[]{100,70,30,-1};
    for (int i = 0; i < arr.length; i++) {
      CompressBean bean = new CompressBean();
      bean.setName(arr[i]);
      bean.setSize(item[i]);
      items.add(bean);
    }
    return items;
  }


}
