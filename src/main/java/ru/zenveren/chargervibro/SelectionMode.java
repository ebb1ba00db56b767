package ru.zenveren.chargervibro;

/**
 * Mode constants for the file dialog: 0 creates a file, 1 opens one.
 */
public class SelectionMode {  
  
    /** 
     * Indicates a mode which allows user to create or save a new file 
     */  
    public static final int MODE_CREATE = 0;  
  
    /** 
     * Indicates a mode which allows user to select an existing file 
     */  
    public static final int MODE_OPEN = 1;  
  
}
