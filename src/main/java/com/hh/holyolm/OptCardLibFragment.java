/*
 * Shows the locally stored card library as a list and opens a tapped card's PDF in an embedded
 * WebView through a bundled pdf.js viewer page. The sync button asks the server set in preferences
 * for published libraries of this fragment's type on a worker thread. The reply is turned into a
 * pick-one dialog on the UI thread. The chosen zip is downloaded to MainActivity's download folder
 * and unpacked in place of the <libs>/<libType> folder, and the list is then rebuilt from its XML
 * index. Request and download failures reach the user as a toast through showError.
 */
package com.hh.holyolm;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hh.holyolm.adapter.CommomRvAdapter;
import com.hh.holyolm.adapter.CommomRvViewHolder;
import com.hh.holyolm.model.LibModel;
import com.hh.holyolm.model.OptCardModel;
import com.hh.holyolm.util.FileUtil;
import com.hh.holyolm.util.XmlUtil;
import com.hh.holyolm.util.ZipUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class OptCardLibFragment extends Fragment {

    RecyclerView mRecyclerView;
    View root;
    MainActivity parent;
    /**
     * Rows of the current adapter; loadData replaces it, and the item click listener reads it to
     * find the tapped card's folder and PDF.
     */
    List<OptCardModel> cardModelList;
    WebView webView;
    /**
     * Root of the unpacked libraries, taken from MainActivity when the view is created; loadData
     * builds the index path under it.
     */
    File libsDir;
    // the library kind the sync asks the server for and unzips into <libs>/<libType>
    String libType = "action";

    public static OptCardLibFragment newInstance(String param1, String param2) {
        OptCardLibFragment fragment = new OptCardLibFragment();
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_opt_card_lib, container, false);
        // The host must be MainActivity, or this cast fails; the libs dir, the download dir and
        // every runOnUiThread call go through it.
        parent = (MainActivity)getActivity();
        // Must be set before loadData below, which reads the index under this folder.
        libsDir = parent.getLibsDir();
        mRecyclerView = root.findViewById(R.id.cardlist);
        LinearLayoutManager linear = new LinearLayoutManager(getContext());//线性布局
        linear.setOrientation(LinearLayoutManager.VERTICAL);//纵向 horizontal是横向
        mRecyclerView.setLayoutManager(linear);//设置管理器

        loadData();

        root.findViewById(R.id.btnSycActLib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryLibs();
            }
        });

        // The WebView is looked up after loadData, but it is first used only when a row is tapped,
        // which cannot happen before this view is returned.
        webView = root.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript runs the bundled pdf.js viewer, and the file-URL access settings let that
        // asset page read the local PDF passed to it.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);  //设置允许通过URL的方式访问本地文件
        webSettings.setAllowUniversalAccessFromFileURLs(true);  //设置允许本地访问网络文件
        return  root;
    }

    void queryLibs() {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String url = p.getString("serverurl", "") + "?libtype=" + libType;

        // The request blocks, and Android does not allow network calls on the main thread, so it
        // runs on its own thread; results come back through showData or showError, which post to
        // the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(url).build();
                    Response response = client.newCall(request).execute();
                    if(response.code() == 200) {
                        String data = response.body().string();
                        showData(data);
                    } else {
                        // A non-200 reply's body is closed unread to release the connection before
                        // the code is reported.
                        response.body().close();
                        showError(response.code());
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    showError(e.getMessage());
                }
            }
        });
        thread.start();
    }

    /**
     * Index chosen in the sync dialog. It is a field because the dialog's click callbacks update
     * it, and it outlives each dialog, hence the reset in showData.
     */
    int checkedItem = 0;
    private void showData(String data) {
        parent.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Gson gson = new Gson();
                List<LibModel> libModelList;
                try {
                    // Gson returns null for empty input, which falls into the empty-list toast
                    // below.
                    libModelList = gson.fromJson(data, new TypeToken<List<LibModel>>() {}.getType());
                } catch (JsonParseException e) {
                    // a reply that is not a list of libraries is shown as a failed request
                    showError(e.getMessage());
                    return;
                }
                if(libModelList == null || libModelList.size() < 1) {
                    Toast.makeText(getContext(), "没有查询到已发布的库文件.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Entries keep the server's order, so a chosen index maps straight back into
                // libModelList.
                String[] items = new String[libModelList.size()];
                for(int i = 0; i < libModelList.size(); i++) {
                    LibModel m = libModelList.get(i);
                    items[i] = m.getFilename();
                }

                // the dialog starts with the first entry selected
                checkedItem = 0;
                // Not cancelable, so the dialog closes only through confirm or cancel, and cancel
                // does nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setTitle("选择已发布的库文件").setCancelable(false)
                        .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                checkedItem = which;
                            }
                        });
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getContext(), "开始下载： " + libModelList.get(checkedItem).getFilename(), Toast.LENGTH_LONG).show();
                        // The download starts its own thread, so this handler returns at once.
                        downloadLib(libModelList.get(checkedItem));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        });
    }
    /**
     * Both showError overloads are called from worker threads, so they post the toast to the UI
     * thread.
     */
    private void showError(int code) {
        parent.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), "网络请求失败，错误代码：" + code, Toast.LENGTH_LONG).show();
            }
        });
    }
    private void showError(String message) {
        parent.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), "网络请求失败，错误信息：" + message, Toast.LENGTH_LONG).show();
            }
        });
    }
    private void downloadLib(LibModel libModel) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(libModel.getDownloadurl()).build();
                    Response response = client.newCall(request).execute();
                    if(response.code() == 200) {
                        // The whole zip is read into memory before anything is written.
                        byte[] data = response.body().bytes();
                        Path downPath = Paths.get(((MainActivity)getActivity()).getDownDir().getAbsolutePath()).normalize();
                        // The server's filename is resolved against the download folder. A name
                        // such as ../x.zip normalizes to a path outside it and is rejected, as is
                        // a name that resolves to the folder itself. The IOException ends in
                        // showError.
                        Path pth = downPath.resolve(libModel.getFilename()).normalize();
                        if(!pth.startsWith(downPath) || pth.equals(downPath))
                            throw new IOException("Invalid file name: " + libModel.getFilename());
                        String filepath = pth.toString();
                        // An earlier copy is deleted first, so the write with CREATE starts from
                        // an empty file.
                        if(Files.exists(pth))
                            Files.delete(pth);
                        Files.write(pth, data, StandardOpenOption.CREATE);

                        // Unzipping runs on this same worker thread; the RuntimeException it
                        // throws on an I/O failure is caught below and shown as an error.
                        unzipLib(filepath);
                    } else {
                        response.body().close();
                        showError(response.code());
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    showError(e.getMessage());
                }
            }
        });
        thread.start();
    }
    private void unzipLib(String libpath) {
        File libFile = new File(libpath);
        // Missing files, and names not ending in .zip in any letter case, are skipped, and the
        // list is not reloaded.
        if(!libFile.exists() || !libFile.getName().toLowerCase().endsWith(".zip"))
            return;

        try {
            File unzipDir = ((MainActivity)getActivity()).getLibsDir();
            String libTypeDir = unzipDir.getAbsolutePath() + File.separator + libType;
            File libTypeFolder = new File(libTypeDir);
            // The old library folder is removed and recreated, so files from a previous library do
            // not stay next to the new ones.
            if(libTypeFolder.exists()) {
                FileUtil.deleteFile(libTypeFolder);
            }
            libTypeFolder.mkdirs();

            ZipUtils.unZipFile3(libFile, libTypeDir + File.separator);

            // loadData touches views, so reloadData posts it to the UI thread from this worker
            // thread.
            reloadData();
        } catch (IOException e) {
            Log.e(ContentValues.TAG, Log.getStackTraceString(e));
            throw new RuntimeException(e);
        }
    }
    private void reloadData() {
        parent.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }
    void loadData() {
        // The index path is fixed to <libs>/action/ActionCardLib.xml, the folder the sync fills
        // while libType is "action".
        String xml = libsDir.getAbsolutePath() + File.separator + "action" + File.separator + "ActionCardLib.xml";
        cardModelList = XmlUtil.ReadOptCardLib(xml);
        // When the index cannot be read, no new adapter is set and the method returns after the
        // toast.
        if(cardModelList == null) {
            Toast.makeText(getContext(), "未找到库文件.", Toast.LENGTH_LONG).show();
            return;
        }

        // A new adapter is built on every load, and each row shows the card's number, version and
        // name.
        CommomRvAdapter<OptCardModel> adapter = new CommomRvAdapter<OptCardModel>(getContext(), cardModelList, R.layout.list_item_opt_card) {
            @Override
            protected void fillData(CommomRvViewHolder holder, int position, OptCardModel model) {
                holder.setText(R.id.tv_number, model.getNumber());
                holder.setText(R.id.tv_version, model.getVersion());
                holder.setText(R.id.tv_name, model.getName());
            }
        };
        adapter.setOnItemClickListener((view, position) -> {
            // A card's PDF lives at <libs>/action/<dir>/<pdfFile>, e.g. dir A1 and file card.pdf
            // give .../action/A1/card.pdf.
            String pdfPath = libsDir.getAbsolutePath() + File.separator + "action" + File.separator +
                    cardModelList.get(position).getDir() + File.separator + cardModelList.get(position).getPdfFile();
            showPDF(pdfPath);
        });

        mRecyclerView.setAdapter(adapter);
    }

    private void showPDF(String file) {
        File f = new File(file);
        Uri uri = Uri.fromFile(f);
        String url = "file:///android_asset/pdfjs/web/viewer.html?file=" + uri.toString();
        webView.loadUrl(url);
    }
}
