/*
 * Scores text against a weighted keyword list and decides whether access is allowed. A filter is
 * built from a keyword file (a "!level=N" header line followed by "keyword weight" lines), from
 * the Builder, or as a level-0 default. Each call to parase(Reader) resets the score, adds up
 * per-line scores, and marks the filter as parsed. isAccess then compares that score with the
 * level. The parased, needParase and sum fields are shared by the parse and access methods, so
 * isAccess reflects only the most recent Reader, File or InputStream parse.
 */
package com.cydador.contentfilter;

import android.content.Context;

import com.cydador.common.CustomLog;
import com.cydador.common.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 关键字过滤器
 */
public class KeyWorldsFilter {
    private static final String TAG = null;
    /**
     * 存储关键字
     */
    private List<Entry<String,Integer>> keyworlds;
    /**
     * 等级
     */
    private int level;

    /**
     * 是否需要解析
     */
    private boolean needParase;
    /**
     * 是否已经解析
     */
    private boolean parased;
    /**
     * 移动分数
     */
    private int sum;

    /**
     * needParase is true only when level is above 0 and the list is non-empty, so a level-0 or
     * empty filter never reads keyworlds, even when it is null.
     */
    private KeyWorldsFilter(int level,List<Entry<String,Integer>> keyworlds) {

        this.level = level;
        this.keyworlds = keyworlds;

        if (level > 0 && keyworlds != null && keyworlds.size() != 0)
            needParase = true;
        else
            needParase = false;

        parased = false;
    }

    /**
     * 得到过滤器等级
     *
     * @return
     */
    public int getLevel() {
        return level;
    }

    /**
     * 解析后，得到是的分数
     *
     * @return
     */
    public int getSum() {
        return sum;
    }

    /**
     * 是否允许访问？是不允许
     *
     * @return
     */
    public boolean isAccess() {
        // A filter that has never parsed, or that needs no parsing (level 0 or no keywords), always
        // allows access; otherwise access is denied once the score reaches the level, e.g. level
        // 10 with sum 10 is refused.
        return !parased || !needParase || sum < level;
    }

    public int parase(File file) throws IOException {
        return parase(new FileInputStream(file));
    }

    /**
     * @param inpustream
     * @return 分数
     * @throws IOException
     */
    public int parase(InputStream inpustream) throws IOException {
        // Decodes with the platform default charset, whereas create(InputStream) always decodes as
        // UTF-8.
        return parase(new InputStreamReader(inpustream));
    }

    /**
     * 分析一段文本，并返回分数
     *
     * @param reader
     * @return
     * @throws IOException
     */
    public int parase(Reader reader) throws IOException {
        // Resetting here makes each parse score only its own input, not a running total across
        // inputs.
        sum = 0;// 每个网站要清0
        BufferedReader reader1 = new BufferedReader(reader);
        String s = "";
        while (true) {
            s = reader1.readLine();
            if (s == null)
                break;

            sum += parase(s);
        }

        // Set only after the whole input is read; until then isAccess treats the filter as
        // unparsed and allows access.
        parased = true;
        return sum;
    }

    /**
     * 分析一段文本，并返回分数
     *
     * @param s 要分析的文本
     * @return 分数
     */

    public int parase(String s) {

        int sum = 0;
        // Returning early when no parsing is needed avoids dereferencing a null keyword list from
        // createDefault.
        if (s == null || !needParase)
            return sum;

        int size = keyworlds.size();
        String key;
        int value;
        Entry<String,Integer> entry;
        for (int i = 0; i < size; i++) {
            entry = keyworlds.get(i);
            key = entry.getKey();
            value = entry.getValue();
            // Each keyword adds its occurrence count times its weight, e.g. "abab" with key "ab"
            // weighted 3 adds 2 * 3 = 6.
            sum += parase(s, 0, key) * value;
        }

        return sum;
    }

    /**
     * 分析一段文本，从位置 from开始，查找有没包含 key,包含则返回 个数
     *
     * @param s    要分析的文本
     * @param from 开始分析的位置
     * @param key  存在查询的KEY WORLD
     * @return 分数
     */
    public int parase(String s, int from, String key) {
        // When from equals the length, indexOf finds nothing and the method returns 0; only a
        // start position past the end is rejected here.
        if (s == null || from > s.length() || key == null)
            return 0;

        int index = s.indexOf(key, from);
        // 如果有，则判断后面是否有
        if (index >= 0) {
            // The search resumes after the end of the match, so matches never overlap: "aaa" with
            // key "aa" counts 1. Recursion depth equals the match count.
            return parase(s, index + key.length(), key) + 1;
        }
        // 如果没有，则返回0
        return 0;
    }

    /**
     * 创建一个过滤器
     *
     * @param filename 定义关键字的文件名
     * @return
     */
    public static KeyWorldsFilter create(String filename) throws IOException {
        return create(new FileInputStream(filename));
    }

    /**
     * 创建一个过滤器
     *
     * @param file 定义关键字的文件名
     * @return
     */
    public static KeyWorldsFilter create(File file) throws IOException {
        return create(new FileInputStream(file));
    }

    /**
     * 创建一个过滤器
     *
     * @param inputStream
     * @return
     */
    public static KeyWorldsFilter create(InputStream inputStream) throws IOException {
        // Keyword files are always read as UTF-8, whatever the platform default.
        return create(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
    }

    /**
     * 创建一个过滤器
     *
     * @param reader
     * @return
     */
    public static KeyWorldsFilter create(Reader reader) throws IOException {

        BufferedReader reader1 = new BufferedReader(reader);

        List<Entry<String,Integer>> keyworlds = new ArrayList<Entry<String,Integer>>();

        String s = reader1.readLine();

        // The first line must be the header, otherwise a RuntimeException is thrown before any
        // keyword is read.
        if (!s.startsWith("!level="))
            throw new RuntimeException("文件不正确");

        // 读取level
        int level = Integer.parseInt(s.substring(7));

        while (true) {
            s = reader1.readLine();
            if (s == null)
                break;

            if (s.equals("") || s.startsWith("#"))
                continue;

            // The line is split on single spaces into key and weight, e.g. "foo 5" gives foo with
            // weight 5. A line with no space throws ArrayIndexOutOfBoundsException on keyworld[1].
            // Unlike the Builder, weights are not checked here.
            String[] keyworld = s.split(" ");

            if (keyworld != null) {
                keyworlds.add(new Entry<String,Integer>(keyworld[0],
                        Integer.valueOf(keyworld[1])));
            }
        }

        // The reader, and so the caller's stream, is closed here, so callers of create need not
        // close it.
        reader1.close();

        return new KeyWorldsFilter(level, keyworlds);
    }


    /**
     * Copies the stored keyword file (or the bundled asset when none is stored) into a cache file,
     * deletes that cache file, and returns the level-0 filter built first.
     */
    public static KeyWorldsFilter create(Context context) {


        KeyWorldsFilter filter = new KeyWorldsFilter(0, null);
        try {
            File file = new File(context.getFilesDir(), "keyworldFilter.dat");
            File cacheFile = new File(context.getCacheDir(), "keyworld.txt");

            boolean has = file.exists();

            // A stored file is read through MyInputStream; the bundled asset is written through
            // MyOutputStream. Both copies go to the same cache path.
            if (has) {// 如果存在，先加载
                InputStream in = new MyInputStream(file);
                FileUtils.copy(in, cacheFile);
            }
            // 如果不存在，先读内置的
            else {
                InputStream inputStream = context.getAssets().open("keyworldFilter.dat");
                OutputStream out = new MyOutputStream(cacheFile);
                FileUtils.copy(inputStream, out);
            }

            if (cacheFile.exists())
                cacheFile.delete();
            // The thread is started only when no stored file existed in the files directory.
            if (!has) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

                thread.start();
            }

        } catch (IOException e) {
            // An IOException is logged and printed, and the default filter is still returned, so
            // callers never see the failure.
            CustomLog.e(TAG, e.getMessage());
            e.printStackTrace();
        }

        return filter;
    }


    public static KeyWorldsFilter createDefault() {

        // Level 0 with no keywords means needParase is false, so parase always scores 0 and
        // isAccess always returns true.
        return new KeyWorldsFilter(0, null);
    }


    /**
     * Prints the level and every entry; the printed sum is the total of the weights, not a parse
     * score.
     */
    public void test() {
        System.out.println("level = " + level);
        int sum = 0;
        Entry<String,Integer> entry;
        for (int i = 0; i < keyworlds.size(); i++) {
            entry = keyworlds.get(i);
            System.out.println("key=" + entry.getKey() + ",value=" + entry.getValue());
            sum += entry.getValue();
        }
        System.out.println("sum = " + sum);
    }


    /**
     * 键值对类
     *
     * @param <Key>
     * @param <Val>
     */
    static public class Entry<Key,Val> {
        private Key key;
        private Val value;

        Entry(Key key, Val value) {
            this.key = key;
            this.value = value;
        }

        public Key getKey() {
            return key;
        }

        public void setKey(Key key) {
            this.key = key;
        }

        public Val getValue() {
            return value;
        }

        public void setValue(Val value) {
            this.value = value;
        }
    }


    /**
     * 用构造者来创建过滤器
     */
    public static class Bulder {
        private int level;
        private List<Entry<String,Integer>> keyworlds;

        public Bulder() {
            level = 0;
            keyworlds = new ArrayList<Entry<String,Integer>>();
        }

        /**
         * 设置过滤等级
         *
         * @param level 过滤等级
         * @return
         */
        public Bulder setLevel(int level) {
            this.level = level;
            return this;
        }


        /**
         * 添加一个关键字
         *
         * @param keyworld 关键字
         * @param value    权重
         * @return
         */
        public Bulder addKeyworld(String keyworld, int value) {
            // Null or empty keywords and weights of 0 or less are silently dropped, so a built
            // filter never holds an empty key.
            if (keyworld != null && value > 0 && !keyworld.equals(""))
                keyworlds.add(new Entry<String,Integer>(keyworld, value));
            return this;
        }


        /**
         * 创建一个过滤器
         *
         * @return
         */
        public KeyWorldsFilter build() {
            // The filter keeps this builder's list itself, but needParase is fixed here, so
            // keywords added after build cannot turn parsing on.
            return new KeyWorldsFilter(level, keyworlds);
        }

        /**
         * 创建一个 构造者实例
         *
         * @return
         */
        public static Bulder newInstance() {
            return new Bulder();
        }
    }


}
