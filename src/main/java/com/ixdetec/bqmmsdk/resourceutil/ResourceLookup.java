/*
 * Resolves Android resource ids by name. getResourceId first asks Resources.getIdentifier in the
 * app package. When that returns 0, it falls back to reflection on the R class under BQMM's
 * package id, or under the app package if that id is null. getIntArrayResource goes straight to
 * reflection because it reads int[] fields, which getIdentifier cannot return. Both methods throw
 * ClassNotFoundException when the chosen R class cannot be loaded.
 */
package com.ixdetec.bqmmsdk.resourceutil;

import android.content.Context;

import com.ixdetec.bqmmsdk.sdk.BQMM;

public class ResourceLookup {

    public static int getResourceId(Context context, String fileType,
                                    String fileId) throws ClassNotFoundException {
        String packageName = context.getPackageName();

        int value = context.getResources().getIdentifier(fileId, fileType, packageName);
        // getIdentifier returns 0 when no resource matches. A non-zero id is returned as it is.
        if (0 == value) {
        } else {
            return value;
        }

        String clazz;
        // BQMM's package id takes priority over the context package. For example, the id com.x
        // gives the class name com.x.R.
        if(BQMM.getInstance().getPackageId() != null){
            clazz = BQMM.getInstance().getPackageId()+".R";
        }else {
            clazz = packageName + ".R";
        }
        Class<?> aClass = Class.forName(clazz);
        Class[] classes = aClass.getClasses();

        Class desireClass = null;

        for (Class rClass : classes) {
            // A nested R class name looks like com.x.R$drawable. Splitting on $ gives "com.x.R"
            // and "drawable", and the second part is compared with fileType.
            String[] s = rClass.getName().split("\\$");
            if (s[1].equals(fileType)) {
                desireClass = rClass;
                break;
            }
        }

        if (desireClass != null) {
            try {
                // getInt reads a static field, so the object argument is ignored.
                int resId = desireClass.getField(fileId).getInt(desireClass);
                return resId;
            } catch (IllegalAccessException | NoSuchFieldException e) {
            }
        }

        // This is reached only when reflection found nothing, so value is still 0 here.
        return value;
    }

    public static int[] getIntArrayResource(Context context, String fileType,
                                            String fileId) throws ClassNotFoundException {

        String clazz;
        if(BQMM.getInstance().getPackageId() != null){
            clazz = BQMM.getInstance().getPackageId()+".R";
        }else {
            String packageName = context.getPackageName();
            clazz = packageName + ".R";
        }
        Class<?> aClass = Class.forName(clazz);
        Class[] classes = aClass.getClasses();

        Class desireClass = null;

        for (int i=0; i < classes.length; ++i) {
            String[] s = classes[i].getName().split("\\$");
            if (s[1].equals(fileType)) {
                desireClass = classes[i];
                break;
            }
        }

        try {
            // The field must exist, be non-null and be an array before the cast. A missing type
            // class, a missing field or a wrong type all lead to null.
            if (desireClass != null &&
                    desireClass.getField(fileId).get(desireClass) != null &&
                    desireClass.getField(fileId).get(desireClass).getClass().isArray()) {
                return (int[])desireClass.getField(fileId).get(desireClass);
            }
        } catch (IllegalAccessException | NoSuchFieldException e) {
        }

        return null;
    }
}
