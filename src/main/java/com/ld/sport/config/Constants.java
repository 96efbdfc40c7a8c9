package com.ld.sport.config;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    /** API lines that GetBaseUrl does not probe. */
    public static List<String> errorIps = new ArrayList<>();

    /** Place of the picked API line in the line list, from 1; 99 for a spare host. */
    public static int lineIndex = 0;
}
