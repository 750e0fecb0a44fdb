/*
 * Finds where one array's json file falls in a case-insensitive sort of a file listing. It then
 * declares emset_<name> under v1 with that position as its number, appending to the caller's
 * builder.
 */
package com.syvora.emset.services.array.CusMIB;

import com.syvora.emset.services.array.object.DefineObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SortNameArray {
    public StringBuilder DefineOIDArray(File[] files, String _name_array, StringBuilder arr) {
        DefineObject definObject = new DefineObject();
        String[] arr_tmp_name;
        List<String> list_name_file_json = new ArrayList<String>();
        for (int i = 0; i< files.length; i++){
            // Whitespace anywhere in the name is removed before matching. Any name that contains
            // .json is kept, not only names that end in it.
            String _name_file = files[i].getName().replaceAll("\\s","").trim();
            if (_name_file.contains(".json")){                    
                list_name_file_json.add(_name_file);
            }
        }
        arr_tmp_name = new String[list_name_file_json.size()];
        for (int i = 0; i< list_name_file_json.size();i++){
            arr_tmp_name[i] = list_name_file_json.get(i);
        }
        // The array's OID is its 1-based position among the sorted json file names
        Arrays.sort(arr_tmp_name, String.CASE_INSENSITIVE_ORDER);
        for (int j=0; j< arr_tmp_name.length; j++){
            // The match is exact and case-sensitive. With A.json, b.json and notes.txt, the name b
            // gives emset_b as child 2 of v1; with no match, nothing is appended.
            if (arr_tmp_name[j].equals(_name_array +".json")){
                definObject.setObjectIdentifier(new StringBuilder().append("emset_").append(_name_array),new StringBuilder().append("v1"), j + 1, arr);
            }
        }
        return arr;
    }
}
