/*
 * Eagerly created singleton whose getters return a fixed package name, version code 10 and version
 * name "1.0".
 */
package com.obrorix.myPianovc;

public class Info {

private static Info single=new Info();
private Info()
{
};
public static Info getnSingInstance()                                                  
{                                                                                                             
  return single;}     

/**
 * Returns a constant instead of reading the running package's name.
 */
public String FgetPackageName(){return "com.gaodaseedmu.gaodaseedmucpc"; }
public int FgetversionCode(){return 10;}
public String  FgetversionName(){return "1.0";}

}
