package com.shuyu.gsyvideoplayer.xdkj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The lines of a title and, keyed by line name, the episodes of each line.
 */
public class VideoGroupDto implements Serializable {
    public ArrayList<LinesDto> names = new ArrayList<>();
    public HashMap<String, ArrayList<VideoVo>> groups = new HashMap<>();
}
