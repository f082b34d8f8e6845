/*
 * Shows one task package as an editable table of check items and carries it from template
 * instancing through saving to zipping and uploading. onCreate reads task.xml into a TaskModel,
 * and its two item lists back every table row. Checkbox, record, signature and photo edits change
 * those same list objects, and saveTask writes them back. Photo capture works in two steps: a
 * camera or gallery button stores the target image view, photo item and group id in shared fields,
 * then onActivityResult copies the chosen file into the package's result folder and updates that
 * item. Submitting saves first, then a zip task and an upload task run one after the other in the
 * background.
 */
package com.hh.holyolm;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.hh.holyolm.model.AbsCheckItem;
import com.hh.holyolm.model.CheckItemModel;
import com.hh.holyolm.model.CheckItemModel2;
import com.hh.holyolm.model.InputModel;
import com.hh.holyolm.model.OptCardModel;
import com.hh.holyolm.model.PhotoGroupModel;
import com.hh.holyolm.model.PhotoItemModel;
import com.hh.holyolm.model.TaskModel;
import com.hh.holyolm.model.WorkRecordModel;
import com.hh.holyolm.util.FileUtil;
import com.hh.holyolm.util.HttpUtil;
import com.hh.holyolm.util.Utils;
import com.hh.holyolm.util.XmlUtil;
import com.hh.holyolm.util.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Expects two intent extras: PkgPath, the folder of one task package, and Model. Only the value
 * Template is compared against, so any other Model value gets the execution layout with save,
 * signature and submit buttons.
 */
public class ExecTaskActivity extends AppCompatActivity {
    /**
     * Request codes passed to startActivityForResult by the photo buttons; onActivityResult uses
     * them to tell a gallery pick from a camera shot.
     */
    static final int REQUEST_CODE_IMAGE = 1;
    static final int REQUEST_CODE_CAMERA = 2;

    /**
     * Possible values of the Model extra. Only USE_MODEL_TEMPLATE is compared in this class; Read
     * and Exec both fall into the same non-template branch.
     */
    static final String USE_MODEL_READ = "Read";
    static final String USE_MODEL_EXEC = "Exec";
    static final String USE_MODEL_TEMPLATE = "Template";

    /**
     * Folder under which new task packages are created by doInstanceTask, one subfolder per task
     * number.
     */
    private File taskDir;
    /**
     * Library root; operation-card PDFs are resolved under its action subfolder.
     */
    private File libsDir;
    /**
     * Full path of ActionCardLib.xml inside libs/action, searched by card number each time a card
     * link is tapped.
     */
    private String actionCardLibPath;

    WebView webView;
    /**
     * Folder of the open package; task.xml, sample pictures and the result folder for taken photos
     * are all resolved relative to it.
     */
    private String pkgPath;
    String useModel=null;
    /**
     * The two lists are taken from taskModel once in onCreate. Every row listener and dialog edits
     * these same item objects, so saveTask writes whatever the screen has changed.
     */
    private TaskModel taskModel;
    private List<CheckItemModel> checkList;
    private List<CheckItemModel2> checkList2;

    /**
     * Camera hand-off state: tempName is the new file name (group id, underscore, random UUID,
     * .jpg) and tempPath its location in the public DCIM folder, set just before the camera
     * starts.
     */
    String tempPath=null,tempName=null;
    ImageView tempView=null;   //临时保存数据  ，表示当前正在操作的照片容器（ImageView)
    PhotoItemModel tempPhotoModel=null;   //  表示当前正在操作的照片模型对象
    /**
     * All four temp fields describe one pending photo request; starting another camera or gallery
     * pick before the result arrives overwrites them, so the result goes to the latest slot.
     */
    String tempPhotoID=null;   //  表示当前正在操作的照片组Id

    /**
     * Progress dialog of the running zip step; ShowWaiting replaces it and CloseWaiting dismisses
     * it, so CloseWaiting needs a preceding ShowWaiting.
     */
    ProgressDialog pd=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exec_task);

        // The missing permissions are asked for in one request: a second request made while one
        // is still shown is cancelled.
        List<String> missing=new ArrayList<>();
        // 检查相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CAMERA);
        }
        // 检查读取外部存储的权限(api33)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)!= PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_MEDIA_IMAGES);
        }
        // 检查读取外部存储的权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if(!missing.isEmpty()){
            // Request code 1 is passed for the whole batch of missing permissions; the camera
            // button checks the camera permission again at tap time rather than relying on this
            // request's outcome.
            ActivityCompat.requestPermissions(this,missing.toArray(new String[0]),1);
        }

        // 放宽 VmPolicy，使拍照时可以把 file:// Uri 传给相机应用
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Both helpers return the folders to use; libsDir must be known before the action-card
        // library path on the next line is built from it.
        taskDir= Utils.initTaskDir(this);
        libsDir =Utils.initLibsDir(this);
        actionCardLibPath = libsDir.getAbsolutePath()+ File.separator +"action"+File.separator+"ActionCardLib.xml";

        // Both extras are read before any view is filled because every later step, from reading
        // task.xml to the photo paths, depends on pkgPath.
        pkgPath=this.getIntent().getStringExtra("PkgPath");
        useModel=this.getIntent().getStringExtra("Model");

        // Returning here leaves the screen as inflated from the layout: no buttons are wired and
        // the table gets no rows, but the activity stays open.
        if(pkgPath==null || pkgPath.isEmpty()){
            Toast.makeText(this, "参数PkgPath无效.", Toast.LENGTH_LONG).show();
            return;
        }
        if(useModel==null || useModel.isEmpty()){
            Toast.makeText(this, "参数Model无效.", Toast.LENGTH_LONG).show();
            return;
        }

        //设置 webView 加载pdf的支持
        webView = findViewById(R.id.webView);
        // These settings apply to the WebView in the main layout; the PDF dialog builds its own
        // WebView with the same settings.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true) ;
        webSettings.setAllowFileAccess(true);
        // 显式启用对读取file://资源的支持
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // task.xml is read from the package folder, with the package path passed along too; both
        // item lists come from this one TaskModel.
        taskModel=XmlUtil.ReadTaskInfo(pkgPath+ File.separator+"task.xml",pkgPath);
        checkList=taskModel.getCheckItemList();
        checkList2=taskModel.getCheckItem2List();

        ((TextView)findViewById(R.id.tv_card_num)).setText("工卡号："+taskModel.getCardNum());

        // Template mode only allows creating a new task from this package, so the save, signature
        // and submit buttons are hidden and the task and plane number labels are left unset.
        if(this.useModel.equals(USE_MODEL_TEMPLATE)){
            findViewById(R.id.btnInstance).setVisibility(View.VISIBLE);
            findViewById(R.id.btnSave).setVisibility(View.INVISIBLE);
            findViewById(R.id.btnChecker).setVisibility(View.INVISIBLE);
            findViewById(R.id.btnWorker).setVisibility(View.INVISIBLE);
            findViewById(R.id.btnSubmit).setVisibility(View.INVISIBLE);
        }else{
            findViewById(R.id.btnInstance).setVisibility(View.INVISIBLE);
            findViewById(R.id.btnSave).setVisibility(View.VISIBLE);
            findViewById(R.id.btnChecker).setVisibility(View.VISIBLE);
            findViewById(R.id.btnWorker).setVisibility(View.VISIBLE);
            findViewById(R.id.btnSubmit).setVisibility(View.VISIBLE);

            ((TextView)findViewById(R.id.tv_task_num)).setText("任务号："+taskModel.getTaskNum());
            ((TextView)findViewById(R.id.tv_plane_num)).setText("机号："+taskModel.getPlaneNum());
        }

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExecTaskActivity.this.finish();
            }
        });

        findViewById(R.id.btnInstance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateTask();
            }
        });
        // Save errors are caught and shown as a toast, so a failed write leaves the screen and the
        // in-memory items untouched.
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存当前任务数据
                try {
                    saveTask();
                    Toast.makeText(ExecTaskActivity.this, "保存成功.", Toast.LENGTH_LONG).show();
                }catch(Exception ex){
                    Toast.makeText(ExecTaskActivity.this, "保存失败:"+ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        // SubmitData saves before asking for confirmation, so the package on disk is updated even
        // if the user then cancels the submit.
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    SubmitData();
            }
        });
        findViewById(R.id.btnWorker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputWorker();
            }
        });
        findViewById(R.id.btnChecker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputChecker();
            }
        });

        // Generated rows are appended after whatever children the table already has in the layout,
        // which is why the signature updates start at child 1.
        TableLayout table=findViewById(R.id.pdt_check_table);

        // One set of layout params is shared by every generated cell; changing it here changes the
        // spacing and vertical centering of all rows.
        TableLayout.LayoutParams tableparams=new TableLayout.LayoutParams();
        tableparams.setMargins(2,2,2,2);
        TableRow.LayoutParams param=new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
        param.setMargins(2,2,2,2);
        param.gravity= Gravity.CENTER_VERTICAL;

        RadioGroup.LayoutParams rgParam=new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        rgParam.setMargins(16, 16, 16, 16);


        // Centers the checkbox inside its column's horizontal layout.
        LinearLayout.LayoutParams btnParam=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        btnParam.gravity=Gravity.CENTER;

        // Each row gets eight children in a fixed order: sequence, content, region, cards, check
        // column, worker, checker and the view button. inputWorker and inputChecker address the
        // worker and checker cells by positions 5 and 6, so this order must be kept in both loops.
        for(int i=0;i<checkList.size();i++) {
            // itemModel is a fresh local in each iteration, so every listener created below
            // captures its own row's item.
            CheckItemModel itemModel=checkList.get(i);
            TableRow row=new TableRow(this);
            row.setGravity(Gravity.CENTER_VERTICAL);

            TextView seqView=new TextView(this);
            seqView.setText(itemModel.getSeq());
            seqView.setTextSize(14);
            seqView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            seqView.setLayoutParams(param);
            row.addView(seqView);

            TextView oppView=new TextView(this);
            oppView.setText(itemModel.getCheckContent());
            oppView.setTextSize(14);
            oppView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            oppView.setLayoutParams(param);
            oppView.setEms(8);
            // Only text longer than 30 characters is cut, and then to its first 20 plus an
            // ellipsis: a 45-character content shows 20 characters and six dots, while a
            // 30-character one shows in full without a tap listener.
            if(itemModel.getCheckContent()!=null && itemModel.getCheckContent().length()>30) {
                oppView.setText(itemModel.getCheckContent().substring(0, 20) + "......");

                oppView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    // Tapping the shortened text opens a dialog with the full content in a
                    // scrollable view; tapping outside closes it.
                    Dialog builder = new Dialog(ExecTaskActivity.this, R.style.NormalDialogStyle);
                    View scrollView = View.inflate(ExecTaskActivity.this, R.layout.dialog_scroll_text,null);
                    builder.setContentView(scrollView);
                    TextView textView=scrollView.findViewById(R.id.tv_text);
                    textView.setText(itemModel.getCheckContent());
                    builder.setCanceledOnTouchOutside(true);

                    Window window = builder.getWindow();
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                    window.setAttributes(layoutParams);

                    builder.show();
                    }
                });
            }
            row.addView(oppView);

            TextView regionView=new TextView(this);
            regionView.setText(itemModel.getCheckRegion());
            regionView.setTextSize(14);
            regionView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            regionView.setLayoutParams(param);
            regionView.setEms(8);
            row.addView(regionView);

            // With no cards an empty, equally wide text view is added instead, so later columns
            // still land at the same child positions.
            if(itemModel.getCardList().size()>0) {
                LinearLayout cardLayout=new LinearLayout(this);
                cardLayout.setOrientation(LinearLayout.VERTICAL);
                cardLayout.setLayoutParams(param);

                for (int cidx = 0; cidx < itemModel.getCardList().size(); cidx++) {
                    OptCardModel cardModel=itemModel.getCardList().get(cidx);

                    TextView cardnum=new TextView(this);
                    cardnum.setText(cardModel.getNumber());
                    cardnum.setTextSize(14);
                    cardnum.setEms(8);
                    cardnum.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    cardnum.setLayoutParams(param);

                    cardnum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The library XML is searched again on every tap, so a card added to
                            // the library later is found without rebuilding the table.
                            OptCardModel tempM=XmlUtil.FindOptCard(actionCardLibPath,cardModel.getNumber());
                            if(tempM!=null){
                                String shortPdfFile=tempM.getPdfFile();
                                // The PDF is resolved in the card's package folder under libs/action,
                                // as the operation-card library tab does.
                                File pdfFile = new File(libsDir.getAbsolutePath() + File.separator + "action" + File.separator + tempM.getDir() + File.separator + shortPdfFile);
                                // For example, a card with folder A1 and file c.pdf resolves to
                                // libs/action/A1/c.pdf. A missing file is reported with its full
                                // path; a card number missing from the library is reported by
                                // number.
                                if(pdfFile.exists()){
                                    Uri uri = Uri.fromFile(pdfFile);
                                    showPdfDialog(uri);
                                }else{
                                    Toast.makeText(ExecTaskActivity.this, "文件不存在：" + pdfFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                }
                            }else{
                                Toast.makeText(ExecTaskActivity.this, "操作卡库中不存在："+cardModel.getNumber(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    cardLayout.addView(cardnum);
                }
                row.addView(cardLayout);
            }else{
                TextView cardEmpty=new TextView(this);
                cardEmpty.setTextSize(14);
                cardEmpty.setEms(8);
                cardEmpty.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                cardEmpty.setLayoutParams(param);
                row.addView(cardEmpty);
            }

            // The check column holds the completion checkbox and, for items with records, a record
            // button and the first recorded value.
            LinearLayout checkLayout=new LinearLayout(this);
            checkLayout.setOrientation(LinearLayout.HORIZONTAL);
            checkLayout.setLayoutParams(param);

            CheckBox checkView=new CheckBox(this);
            // Completion is stored as text: null or empty means not done, and any other value
            // shows the box as checked.
            if(itemModel.getIsComplete()!=null && !itemModel.getIsComplete().isEmpty())
                checkView.setChecked(true);
            else
                checkView.setChecked(false);

            checkView.setTextSize(14);
            checkView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            checkView.setLayoutParams(btnParam);
            checkView.setEms(4);

            // The model is updated the moment the box changes, with the completion text or an
            // empty string, and reaches task.xml at the next save.
            checkView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        itemModel.setIsComplete("已完成");
                    }else{
                        itemModel.setIsComplete("");
                    }
                }
            });
            checkLayout.addView(checkView);

            // Only items with records get the record button; the checkbox is narrowed from 4 to 2
            // ems to make room for it and for the value view.
            if(itemModel.getRecordList()!=null && itemModel.getRecordList().size()>0){
                checkView.setEms(2);

                Button btnRecords=new Button(this);
                btnRecords.setText("...");
                btnRecords.setEms(2);
                btnRecords.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputRecords(itemModel);
                    }
                });
                checkLayout.addView(btnRecords);

                //显示第一个输入项的值
                String oldInputVal=getFirstInputValue(itemModel);
                // Shows the first input value found at build time; when there is none, the null
                // result shows as empty text. It is not refreshed after editing records.
                TextView valueView=new TextView(this);
                valueView.setTextSize(14);
                valueView.setEms(6);
                valueView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                valueView.setLayoutParams(param);
                valueView.setText(oldInputVal);
                checkLayout.addView(valueView);
            }

            row.addView(checkLayout);

            TextView workerView=new TextView(this);
            workerView.setText(itemModel.getWorker());
            workerView.setTextSize(14);
            workerView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            workerView.setLayoutParams(param);
            workerView.setEms(4);
            row.addView(workerView);

            TextView checkerView=new TextView(this);
            checkerView.setText(itemModel.getChecker());
            checkerView.setTextSize(14);
            checkerView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            checkerView.setLayoutParams(param);
            checkerView.setEms(4);
            row.addView(checkerView);

            // Both this button and a tap anywhere on the row open the detail dialog; the overload
            // is chosen by itemModel's declared type, here the CheckItemModel form.
            Button button=new Button(this);
            button.setTextSize(14);
            button.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            button.setText("查看指令");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCheckItemDialog(itemModel);
                }
            });
            row.addView(button);

            row.setLayoutParams(tableparams);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCheckItemDialog(itemModel);
                }
            });

            table.addView(row);
        }

        // The second list is rendered with the same eight-column layout so that the signature
        // updates can address both kinds of row by the same child positions.
        for(int i=0;i<checkList2.size();i++) {
            CheckItemModel2 itemModel=checkList2.get(i);
            TableRow row=new TableRow(this);
            row.setGravity(Gravity.CENTER_VERTICAL);

            TextView seqView=new TextView(this);
            seqView.setText(itemModel.getSeq());
            seqView.setTextSize(14);
            seqView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            seqView.setLayoutParams(param);
            row.addView(seqView);

            TextView failureView=new TextView(this);
            failureView.setText(itemModel.getCheckContent());
            failureView.setTextSize(14);
            failureView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            failureView.setLayoutParams(param);
            failureView.setEms(8);
            if(itemModel.getCheckContent()!=null && itemModel.getCheckContent().length()>30) {
                failureView.setText(itemModel.getCheckContent().substring(0, 20) + "......");

                failureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog builder = new Dialog(ExecTaskActivity.this, R.style.NormalDialogStyle);
                        View scrollView = View.inflate(ExecTaskActivity.this, R.layout.dialog_scroll_text,null);
                        builder.setContentView(scrollView);
                        TextView textView=scrollView.findViewById(R.id.tv_text);
                        textView.setText(itemModel.getCheckContent());
                        builder.setCanceledOnTouchOutside(true);

                        Window window = builder.getWindow();
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.gravity = Gravity.CENTER;
                        window.setAttributes(layoutParams);

                        builder.show();
                    }
                });
            }
            row.addView(failureView);

            // The region cell is added without text purely to keep the column positions equal to
            // the first kind of row.
            TextView regionView=new TextView(this);
            regionView.setTextSize(14);
            regionView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            regionView.setLayoutParams(param);
            regionView.setEms(8);
            row.addView(regionView);

            if(itemModel.getCardList().size()>0) {
                LinearLayout cardLayout=new LinearLayout(this);
                cardLayout.setOrientation(LinearLayout.VERTICAL);
                cardLayout.setLayoutParams(param);

                for (int cidx = 0; cidx < itemModel.getCardList().size(); cidx++) {
                    OptCardModel cardModel=itemModel.getCardList().get(cidx);

                    TextView cardnum=new TextView(this);
                    cardnum.setText(cardModel.getNumber());
                    cardnum.setTextSize(14);
                    cardnum.setEms(8);
                    cardnum.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    cardnum.setLayoutParams(param);

                    cardnum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OptCardModel tempM=XmlUtil.FindOptCard(actionCardLibPath,cardModel.getNumber());
                            if(tempM!=null){
                                String shortPdfFile=tempM.getPdfFile();
                                File pdfFile = new File(libsDir.getAbsolutePath() + File.separator + "action" + File.separator + tempM.getDir() + File.separator + shortPdfFile);
                                if(pdfFile.exists()){
                                    Uri uri = Uri.fromFile(pdfFile);
                                    showPdfDialog(uri);
                                }else{
                                    Toast.makeText(ExecTaskActivity.this, "文件不存在：" + pdfFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                }
                            }else{
                                Toast.makeText(ExecTaskActivity.this, "操作卡库中不存在："+cardModel.getNumber(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    cardLayout.addView(cardnum);
                }
                row.addView(cardLayout);
            }else{
                TextView cardEmpty=new TextView(this);
                cardEmpty.setTextSize(14);
                cardEmpty.setEms(8);
                cardEmpty.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                cardEmpty.setLayoutParams(param);
                row.addView(cardEmpty);
            }


            LinearLayout checkLayout=new LinearLayout(this);
            checkLayout.setOrientation(LinearLayout.HORIZONTAL);
            checkLayout.setLayoutParams(param);

            CheckBox checkView=new CheckBox(this);
            if(itemModel.getIsComplete()!=null && !itemModel.getIsComplete().isEmpty())
                checkView.setChecked(true);
            else
                checkView.setChecked(false);

            checkView.setTextSize(14);
            checkView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            checkView.setLayoutParams(btnParam);
            checkView.setEms(4);

            checkView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        itemModel.setIsComplete("已完成");
                    }else{
                        itemModel.setIsComplete("");
                    }
                }
            });
            checkLayout.addView(checkView);

            // Same record handling as the first loop; inputRecords and getFirstInputValue resolve
            // to their CheckItemModel2 and AbsCheckItem forms here.
            if(itemModel.getRecordList()!=null && itemModel.getRecordList().size()>0){
                checkView.setEms(2);

                Button btnRecords=new Button(this);
                btnRecords.setText("...");
                btnRecords.setEms(2);
                btnRecords.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputRecords(itemModel);
                    }
                });
                checkLayout.addView(btnRecords);

                //显示第一个输入项的值
                String oldInputVal=getFirstInputValue(itemModel);
                TextView valueView=new TextView(this);
                valueView.setTextSize(14);
                valueView.setEms(6);
                valueView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                valueView.setLayoutParams(param);
                valueView.setText(oldInputVal);
                checkLayout.addView(valueView);
            }

            row.addView(checkLayout);

            TextView workerView=new TextView(this);
            workerView.setText(itemModel.getWorker());
            workerView.setTextSize(14);
            workerView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            workerView.setLayoutParams(param);
            workerView.setEms(4);
            row.addView(workerView);

            TextView checkerView=new TextView(this);
            checkerView.setText(itemModel.getChecker());
            checkerView.setTextSize(14);
            checkerView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            checkerView.setLayoutParams(param);
            checkerView.setEms(4);
            row.addView(checkerView);

            // Same detail dialog wiring as above, but resolving to the CheckItemModel2 overload,
            // which shows the failure-related fields.
            Button button=new Button(this);
            button.setTextSize(14);
            button.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            button.setText("查看措施");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCheckItemDialog(itemModel);
                }
            });
            row.addView(button);

            row.setLayoutParams(tableparams);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCheckItemDialog(itemModel);
                }
            });

            table.addView(row);
        }
    }

    /**
     * Fills the read-only detail layout for the second item kind and appends the item's photo
     * group below the fields; the item's photo edits made here go into the same model object the
     * table row uses.
     */
    private void showCheckItemDialog(CheckItemModel2 selectItem) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final View v = LayoutInflater.from(this).inflate(R.layout.dialog_show_checkitem2, null);

        TextView tv=v.findViewById(R.id.et_item_type);
        tv.setText(selectItem.getItemType());

        tv=v.findViewById(R.id.et_item_src);
        tv.setText(selectItem.getItemSrc());

        tv=v.findViewById(R.id.et_release_dept);
        tv.setText(selectItem.getReleaseDept());

        tv=v.findViewById(R.id.et_failure_type);
        tv.setText(selectItem.getFailureType());

        tv=v.findViewById(R.id.et_failure_sys);
        tv.setText(selectItem.getFailureSys());

        tv=v.findViewById(R.id.et_failure);
        tv.setText(selectItem.getFailure());

        tv=v.findViewById(R.id.et_check_content);
        tv.setText(selectItem.getCheckContent());

        tv=v.findViewById(R.id.et_work_opp);
        tv.setText(selectItem.getWorkOpp());

        ((LinearLayout)v.findViewById(R.id.photoContainer)).addView(GenPhotoView(selectItem.getPhotoGroup()));

        builder.setTitle("查看维修指令");
        builder.setView(v).setCancelable(true);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Same dialog flow for the first item kind, showing its sequence, region, method, special-task
     * and warning fields plus its photo group.
     */
    private void showCheckItemDialog(CheckItemModel selectItem) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final View v = LayoutInflater.from(this).inflate(R.layout.dialog_show_checkitem, null);

        TextView tv=v.findViewById(R.id.et_check_opp_seq);
        tv.setText(selectItem.getCheckOppSeq());

        tv=v.findViewById(R.id.et_check_opp);
        tv.setText(selectItem.getCheckOpp());

        tv=v.findViewById(R.id.et_check_region_seq);
        tv.setText(selectItem.getCheckRegionSeq());

        tv=v.findViewById(R.id.et_check_region);
        tv.setText(selectItem.getCheckRegion());

        tv=v.findViewById(R.id.et_check_seq_seq);
        tv.setText(selectItem.getCheckSeqSeq());

        tv=v.findViewById(R.id.et_check_seq);
        tv.setText(selectItem.getCheckSeq());

        tv=v.findViewById(R.id.et_main_seq);
        tv.setText(selectItem.getMainSeq());

        tv=v.findViewById(R.id.et_secondary_seq);
        tv.setText(selectItem.getSecondarySeq());

        tv=v.findViewById(R.id.et_secondary_name);
        tv.setText(selectItem.getSecondaryName());

        tv=v.findViewById(R.id.et_check_method);
        tv.setText(selectItem.getCheckMethod());

        tv=v.findViewById(R.id.et_special_task);
        tv.setText(selectItem.getSpecialTask());

        tv=v.findViewById(R.id.et_special_cond);
        tv.setText(selectItem.getSpecialCond());

        tv=v.findViewById(R.id.et_special_method);
        tv.setText(selectItem.getSpecialMethod());

        tv=v.findViewById(R.id.et_attention);
        tv.setText(selectItem.getAttention());

        tv=v.findViewById(R.id.et_warning);
        tv.setText(selectItem.getWarning());

        ((LinearLayout)v.findViewById(R.id.photoContainer)).addView(GenPhotoView(selectItem.getPhotoGroup()));

        builder.setTitle("查看维修指令");
        builder.setView(v).setCancelable(true);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Opens a PDF inside a dialog by loading the bundled pdf.js viewer page from the app's assets
     * and passing the file Uri as its file query parameter.
     */
    private void showPdfDialog(Uri uri){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_pdf, null);

        WebView webView=view.findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true) ;
        webSettings.setAllowFileAccess(true);
        // 显式启用对读取file://资源的支持
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // A plain WebViewClient keeps the viewer's navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());

        String pdfUrl = "file:///android_asset/pdfjs/web/viewer.html?file="+uri.toString();
        webView.loadUrl(pdfUrl);

        builder.setTitle("查看执行卡");
        builder.setView(view).setCancelable(true);
        builder.show();
    }

    /**
     * Builds one horizontal line per record that has input elements: String elements become labels
     * and InputModel elements become single-line edit boxes pre-filled with their current value.
     * Values are written back to the models only when the confirm button is pressed; cancel
     * discards all typing.
     */
    private void inputRecords(CheckItemModel item) {
        LinearLayout.LayoutParams pParam=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        pParam.setMargins(8, 2, 8, 2);

        LinearLayout rootPanel=new LinearLayout(this);
        rootPanel.setOrientation(LinearLayout.VERTICAL);

        // Maps input id to model so the confirm handler can find each edit box's model by the id
        // stored in its tag.
        Map<String,InputModel> inputMap=new HashMap<>();

        for(int r=0;r<item.getRecordList().size();r++){
            WorkRecordModel m= item.getRecordList().get(r);
            // Records without an input list get no line at all, so every child of rootPanel is a
            // LinearLayout, which the confirm handler's cast relies on.
            if(m.getInputEles()!=null) {
                LinearLayout ll=new LinearLayout(this);
                ll.setLayoutParams(pParam);
                for(int i=0;i<m.getInputEles().size();i++){
                    Object element=m.getInputEles().get(i);
                    if(element instanceof String){
                        TextView tv=new TextView(this);
                        tv.setText((String)element);
                        ll.addView(tv);
                    }
                    if(element instanceof InputModel) {
                        InputModel ii=(InputModel)element;
                        EditText et=new EditText(this);
                        et.setSingleLine();
                        et.setMinEms(4);
                        et.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        et.setText(ii.getValue());
                        // The id in the tag is the only link between the edit box and its model.
                        et.setTag(ii.getId());

                        ll.addView(et);

                        // If two inputs share an id, the later one replaces the earlier in the
                        // map, so both boxes write into the later model and the last box in
                        // display order decides its value.
                        inputMap.put(ii.getId(),ii);
                    }
                }
                rootPanel.addView(ll);
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so it closes only through its two buttons.
        builder.setTitle("填写执行记录").setView(rootPanel).setCancelable(false);
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Walks every line and every child in display order, skipping labels, and copies
                // each tagged box's text into its model.
                for(int i=0;i<rootPanel.getChildCount();i++){
                    LinearLayout ll=(LinearLayout)rootPanel.getChildAt(i);
                    for(int k=0;k<ll.getChildCount();k++){
                        View v=ll.getChildAt(k);
                        if(v instanceof EditText){
                            EditText et=(EditText)v;
                            if(et.getTag()!=null){
                                InputModel ii=inputMap.get(et.getTag().toString());
                                if(ii!=null) {
                                    ii.setValue(et.getText().toString());
                                }
                            }
                        }
                    }
                }
            }
        }).show();
    }

    /**
     * Scans records in list order and returns the value of the first InputModel it meets, or null
     * when no record has one.
     */
    private String getFirstInputValue(AbsCheckItem item){
        for(int r=0;r<item.getRecordList().size();r++) {
            WorkRecordModel m = item.getRecordList().get(r);
            // Records that are not fill-in records have no input list.
            if(m.getInputEles()==null) continue;

            for(int i=0;i<m.getInputEles().size();i++){
                Object element=m.getInputEles().get(i);
                 if(element instanceof InputModel) {
                     InputModel input=(InputModel)element;
                     return input.getValue();
                 }
            }
        }
        return null;
    }

    /**
     * Same dialog as the CheckItemModel form, for the second item kind.
     */
    private void inputRecords(CheckItemModel2 item) {
        LinearLayout.LayoutParams pParam=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        pParam.setMargins(8, 2, 8, 2);

        LinearLayout rootPanel=new LinearLayout(this);
        rootPanel.setOrientation(LinearLayout.VERTICAL);

        Map<String,InputModel> inputMap=new HashMap<>();

        for(int r=0;r<item.getRecordList().size();r++){
            WorkRecordModel m= item.getRecordList().get(r);
            if(m.getInputEles()!=null) {
                LinearLayout ll=new LinearLayout(this);
                ll.setLayoutParams(pParam);
                for(int i=0;i<m.getInputEles().size();i++){
                    Object element=m.getInputEles().get(i);
                    if(element instanceof String){
                        TextView tv=new TextView(this);
                        tv.setText((String)element);
                        ll.addView(tv);
                    }
                    if(element instanceof InputModel) {
                        InputModel ii=(InputModel)element;
                        EditText et=new EditText(this);
                        et.setSingleLine();
                        et.setMinEms(4);
                        et.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        et.setText(ii.getValue());
                        et.setTag(ii.getId());

                        ll.addView(et);

                        inputMap.put(ii.getId(),ii);
                    }
                }
                rootPanel.addView(ll);
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("填写执行记录").setView(rootPanel).setCancelable(false);
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for(int i=0;i<rootPanel.getChildCount();i++){
                    LinearLayout ll=(LinearLayout)rootPanel.getChildAt(i);
                    for(int k=0;k<ll.getChildCount();k++){
                        View v=ll.getChildAt(k);
                        if(v instanceof EditText){
                            EditText et=(EditText)v;
                            if(et.getTag()!=null){
                                InputModel ii=inputMap.get(et.getTag().toString());
                                if(ii!=null) {
                                    ii.setValue(et.getText().toString());
                                }
                            }
                        }
                    }
                }
            }
        }).show();
    }

    /**
     * Asks for one worker name and applies it to every item of both lists and to the worker cell
     * of every generated row.
     */
    private void inputWorker() {
        final EditText et = new EditText(this);
        et.setSingleLine();

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("工作者签字").setView(et).setCancelable(false);
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value=et.getText().toString();

                // An empty entry is ignored, so confirming a blank box keeps existing signatures.
                if(value!=null &&!value.isEmpty()){
                    for(CheckItemModel m : checkList){
                        m.setWorker(value);
                    }
                    for(CheckItemModel2 m : checkList2){
                        m.setWorker(value);
                    }

                    TableLayout table=findViewById(R.id.pdt_check_table);

                    // Starts at child 1, so the table's first child is never updated. With three
                    // generated rows after one layout row, children 1 to 3 are updated.
                    for(int i=1;i<table.getChildCount();i++) {
                        TableRow row=(TableRow)table.getChildAt(i);
                        // Child 5 of a row is the worker cell, following the eight-column order
                        // built in onCreate.
                        View v=row.getChildAt(5);
                        if(v instanceof TextView){
                            TextView tv=(TextView)v;
                            tv.setText(value);
                        }
                    }
                }
            }
        }).show();
    }

    /**
     * Same flow as inputWorker, but for the checker name and the checker cell.
     */
    private void inputChecker() {
        final EditText et = new EditText(this);
        et.setSingleLine();

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("复查签字").setView(et).setCancelable(false);
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value=et.getText().toString();

                if(value!=null &&!value.isEmpty()){
                    for(CheckItemModel m : checkList){
                        m.setChecker(value);
                    }
                    for(CheckItemModel2 m : checkList2){
                        m.setChecker(value);
                    }

                    TableLayout table=findViewById(R.id.pdt_check_table);

                    for(int i=1;i<table.getChildCount();i++) {
                        TableRow row=(TableRow)table.getChildAt(i);
                        // Child 6 of a row is the checker cell.
                        View v=row.getChildAt(6);
                        if(v instanceof TextView){
                            TextView tv=(TextView)v;
                            tv.setText(value);
                        }
                    }
                }
            }
        }).show();
    }


    /**
     * Collects the model, plane number and task number for a new task package; the model field is
     * pre-filled from the template.
     */
    private void showCreateTask() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_create_task, null);

        builder.setTitle("创建任务");
        builder.setView(dialogView).setCancelable(false);

        EditText modelEdit=dialogView.findViewById(R.id.et_model);
        modelEdit.setText(taskModel.getPlaneModel());

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText modelEdit=dialogView.findViewById(R.id.et_model);
                EditText planeNumEdit=dialogView.findViewById(R.id.et_plane_num);
                EditText taskNumEdit=dialogView.findViewById(R.id.et_task_num);

                // AlertDialog closes after the button handler returns, so after a blank-field
                // toast the user has to reopen the dialog and enter all values again.
                if(modelEdit.getText().toString().trim().isEmpty()){
                    Toast.makeText(ExecTaskActivity.this, "属性值不能为空.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(planeNumEdit.getText().toString().trim().isEmpty()){
                    Toast.makeText(ExecTaskActivity.this, "属性值不能为空.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(taskNumEdit.getText().toString().trim().isEmpty()){
                    Toast.makeText(ExecTaskActivity.this, "属性值不能为空.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The checks above use trimmed text, but the untrimmed text is passed on, so a
                // task number typed as " T1 " becomes a folder named with those spaces.
                doInstanceTask(taskNumEdit.getText().toString(),modelEdit.getText().toString(),planeNumEdit.getText().toString());
            }
        });

        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Creates a new package by copying the whole template folder to taskDir/<taskNum> and then
     * rewriting the copied task.xml with the new task number, model and plane number.
     */
    private void doInstanceTask(String taskNum,String model,String planeNum){
        String newPkgPath=taskDir.getAbsolutePath()+File.separator+taskNum;
        File newPackage=new File(newPkgPath);

        // An existing folder with the same task number blocks creation, so existing packages are
        // never overwritten.
        if(newPackage.exists()){
            Toast.makeText(this, "任务号已存在，不能重复创建："+taskNum, Toast.LENGTH_LONG).show();
        }else{
            try {
                FileUtil.copyDirectory(this.pkgPath,newPkgPath);

                // The copy is checked by the target folder's existence before task.xml is touched.
                if(newPackage.exists()){
                    //对新复制的任务包进行实例化
                    File file=new File(newPkgPath+File.separator+"task.xml");
                    if(!file.exists()){
                        Toast.makeText(this, "文件未找到："+file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    }else{
                        // Only the copy is rewritten; the template package this screen shows stays
                        // as it was.
                        XmlUtil.InstanceTaskXml(file,taskNum,model,planeNum);
                        Toast.makeText(this, "任务创建成功："+taskNum, Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(this, "复制失败："+taskNum, Toast.LENGTH_LONG).show();
                }

            }catch(Exception ex){
                // Any exception from copying or rewriting is reported as a toast; a partly copied
                // folder is left in place, and the next attempt with that number is refused as
                // existing.
                Toast.makeText(this, "创建失败："+ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    // 操作新照片

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Uses the temp fields set by the camera or gallery button. In both cases the chosen image
        // is copied into the package's result folder, shown in the stored image view, and recorded
        // on the stored photo item with a relative path and a source label.
        super.onActivityResult(requestCode, resultCode, data);
        // A screen recreated while the camera or gallery was open no longer has the photo slot
        // that asked, so the result is dropped.
        if (tempPhotoModel == null) return;

        // Non-OK results, such as a cancelled pick, leave the photo item unchanged.
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();

            Cursor cursor = getContentResolver().query(selectedImage,
                    null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The file path is read from the MediaStore DATA column; getColumnIndexOrThrow
                // throws if the provider returns no such column.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String photoPath = cursor.getString(columnIndex);
                File source=new File(photoPath);

                // The copy gets a fresh name from the photo group id and a random UUID rather than
                // the source file name, so picking the same gallery picture twice creates two
                // separate files.
                String targetName = tempPhotoID + "_" + UUID.randomUUID() + ".jpg";

                File target=new File(pkgPath + File.separator + "result" + File.separator + targetName);
                try {
                    // Files.copy without options refuses an existing target; the UUID names keep
                    // targets unique. The source picture stays where it was.
                    Files.copy(source.toPath(), target.toPath());
                    this.tempView.setImageURI(Uri.fromFile(target));

                    // The stored path is relative to the package folder, such as result/<name>,
                    // which is how GenPhotoView resolves it again.
                    tempPhotoModel.setActualPic("result" + File.separator + targetName);
                    tempPhotoModel.setActualPicSrc("相册");
                }catch(IOException ex){
                    // Copy failures are rethrown unchecked, so they are not turned into a toast.
                    throw new RuntimeException(ex);
                }
            }
            // The cursor is closed whether or not a row was found.
            if (cursor != null) cursor.close();
        }
        // The camera writes to tempPath, the DCIM file chosen at launch; its name tempName is
        // reused for the copy in result.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // tempPath and tempName were set when the camera was launched.
            File source=new File(tempPath);

            File target=new File(pkgPath + File.separator + "result" + File.separator + tempName);

            // If the camera wrote no file, nothing is copied and the photo item keeps its previous
            // picture.
            if(source.exists()) {

                try {
                    Files.copy(source.toPath(), target.toPath());
                    this.tempView.setImageURI(Uri.fromFile(target));

                    tempPhotoModel.setActualPic("result" + File.separator + tempName);
                    tempPhotoModel.setActualPicSrc("拍摄");
                }catch(IOException ex){
                    throw new RuntimeException(ex);
                }
            }

        }
    }

    /**
     * Builds one panel per photo item: a description, the sample picture with a compare button on
     * the left, and the actual picture with camera and gallery buttons on the right. Tapping a
     * picture enlarges it. The buttons capture the item and group so onActivityResult can update
     * the right slot.
     */
    private LinearLayout GenPhotoView(PhotoGroupModel model){
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(8, 4, 8, 4);
        param.gravity=Gravity.CENTER_HORIZONTAL;

        LinearLayout.LayoutParams iParam=new LinearLayout.LayoutParams(200, 200);
        iParam.setMargins(8, 4, 8, 4);
        iParam.gravity=Gravity.CENTER_HORIZONTAL;

        LinearLayout.LayoutParams xParam=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        xParam.setMargins(4,4,4,4);
        xParam.gravity=Gravity.CENTER_HORIZONTAL;

        LinearLayout.LayoutParams yParam=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        yParam.gravity=Gravity.CENTER_HORIZONTAL;

        LinearLayout rootPar=new LinearLayout(this);
        rootPar.setOrientation(LinearLayout.VERTICAL);

        String picDir=pkgPath + File.separator + "result";
        File resultDir=new File(picDir);
        // The result folder is created before the null check, so even a call with no photo group
        // leaves it in place for later copies.
        if(!resultDir.exists()) resultDir.mkdirs();

        // No group or no item list gives an empty vertical layout, which callers can still add to
        // the dialog.
        if(model==null || model.getItemList()==null) return rootPar;

        List<PhotoItemModel> plist=model.getItemList();
        for(int i=0;i<plist.size();i++){
            PhotoItemModel m=plist.get(i);


            TextView tvDesc = new TextView(this);
            tvDesc.setText(m.getDesc());
            tvDesc.setTextSize(14);
            tvDesc.setEms(12);
            tvDesc.setLayoutParams(param);

            //左边的面版
            LinearLayout leftPar=new LinearLayout(this);
            leftPar.setOrientation(LinearLayout.VERTICAL);
            leftPar.setLayoutParams(param);

            TextView tvLeft=new TextView(this);
            tvLeft.setText("样例照片");
            tvLeft.setTextSize(14);
            tvLeft.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tvLeft.setLayoutParams(param);

            ImageView iv_left = new ImageView(this);
            iv_left.setLayoutParams(iParam);
            // Sample paths are relative to the package folder; a missing or absent file shows the
            // gallery icon.
            String samplePath = m.getSamplePic();
            if (samplePath == null || samplePath.isEmpty()) {
                iv_left.setImageResource(R.drawable.ic_menu_gallery);
            } else {
                File sampleFile=new File(pkgPath + File.separator + samplePath);
                if(sampleFile.exists()) {
                    iv_left.setImageURI(Uri.fromFile(sampleFile));
                } else {
                    iv_left.setImageResource(R.drawable.ic_menu_gallery);
                }
            }
            // The drawable is checked because the enlarged view shows whatever the image view
            // currently holds, including the placeholder icon.
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(iv_left.getDrawable()!=null) {
                        ShowBigImage(iv_left.getDrawable());
                    }
                }
            });

            leftPar.addView(tvLeft);
            leftPar.addView(iv_left);

            //右边面版
            LinearLayout rightPar=new LinearLayout(this);
            rightPar.setOrientation(LinearLayout.VERTICAL);
            rightPar.setLayoutParams(param);

            TextView tvRight=new TextView(this);
            tvRight.setText("实拍照片");
            tvRight.setTextSize(14);
            tvRight.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tvRight.setLayoutParams(param);

            ImageView iv_right = new ImageView(this);
            iv_right.setLayoutParams(iParam);
            String actualPath = m.getActualPic();
            if (actualPath == null || actualPath.isEmpty()) {
                iv_right.setImageResource(R.drawable.ic_menu_camera);
            }else{
                File actualFile=new File(pkgPath + File.separator + actualPath);
                // The actual picture is shown only if the file exists and its path ends in .jpg in
                // any letter case; for example result/a.PNG shows the camera icon.
                if(actualFile.exists() && actualFile.getAbsolutePath().toLowerCase().endsWith(".jpg")) {
                    iv_right.setImageURI(Uri.fromFile(actualFile));
                } else {
                    iv_right.setImageResource(R.drawable.ic_menu_camera);
                }
            }
            iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(iv_right.getDrawable()!=null) {
                        ShowBigImage(iv_right.getDrawable());
                    }
                }
            });

            Button btnCamera=new Button(this);
            btnCamera.setText("拍摄照片");
            btnCamera.setLayoutParams(param);
            btnCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 拍摄照片时需要有拍摄权限
                    if (ContextCompat.checkSelfPermission(ExecTaskActivity.this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(ExecTaskActivity.this, "应用未获得使用相机权限。", Toast.LENGTH_LONG).show();
                    }else {
                        // The slot, item and group are stored before the camera starts because the
                        // result arrives later in onActivityResult.
                        tempView=iv_right;
                        tempPhotoModel=m;
                        tempPhotoID=model.getId();

                        tempName=tempPhotoID+"_"+ java.util.UUID.randomUUID()+".jpg";
                        // The picture is first written to the public DCIM folder under tempName
                        // and copied into the package when the result comes back.
                        tempPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() +File.separator+ tempName;
                        Uri photoURI = Uri.fromFile(new File(tempPath));

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // A file Uri is handed to the camera app as the output location.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,photoURI);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                }
            });

            Button btnGallery=new Button(this);
            btnGallery.setText("从相册选取");
            btnGallery.setLayoutParams(param);
            btnGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The gallery pick stores the same slot state as the camera button but checks
                    // no permission itself.
                    tempView=iv_right;
                    tempPhotoModel=m;
                    tempPhotoID=model.getId();

                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_IMAGE);
                }
            });

            rightPar.addView(tvRight);
            rightPar.addView(iv_right);
            rightPar.addView(btnCamera);
            rightPar.addView(btnGallery);

            //最下面添加一个 对比观察的按钮
            Button btnShow=new Button(this);
            btnShow.setText("对比查看");
            btnShow.setLayoutParams(param);
            // Reads both image views at tap time, so the comparison shows the latest actual
            // picture, or the placeholder icon if none.
            btnShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Drawable left = iv_left.getDrawable();
                    Drawable right = iv_right.getDrawable();
                    ShowTwoImage(left,right);
                }
            });

            // The compare button is placed under the sample picture, keeping the right panel for
            // capture buttons.
            leftPar.addView(btnShow);

            //左右面板，横向
            LinearLayout hPar=new LinearLayout(this);
            hPar.setOrientation(LinearLayout.HORIZONTAL);
            hPar.addView(leftPar);
            hPar.addView(rightPar);
            hPar.setLayoutParams(param);

            //整体面板，纵向，包含 描述文本 和 左右面板
            LinearLayout vPar=new LinearLayout(this);
            vPar.setOrientation(LinearLayout.VERTICAL);
            // The white background separates each photo item's panel from its neighbours.
            vPar.setBackgroundColor(getResources().getColor(R.color.white));
            vPar.setLayoutParams(xParam);

            vPar.addView(tvDesc);
            vPar.addView(hPar);

            rootPar.addView(vPar);
        }

        return rootPar;
    }

    /**
     * Shows one drawable in a full-screen dialog with a zoomable view; tapping outside closes it.
     */
    void ShowBigImage(Drawable drawable){
        Dialog builder = new Dialog(ExecTaskActivity.this, R.style.NormalDialogStyle);
        View contentView = View.inflate(ExecTaskActivity.this, R.layout.dialog_big_image,null);
        builder.setContentView(contentView);

        ZoomImageView imgView=contentView.findViewById(R.id.zoomView);
        imgView.setImageDrawable(drawable);
        builder.setCanceledOnTouchOutside(true);

        Window window = builder.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        builder.show();
    }

    /**
     * Shows the sample and actual drawables in two zoomable views of one full-screen dialog;
     * either may be the placeholder icon.
     */
    void ShowTwoImage(Drawable left,Drawable right){
        Dialog builder = new Dialog(ExecTaskActivity.this, R.style.NormalDialogStyle);
        View contentView = View.inflate(ExecTaskActivity.this, R.layout.dialog_two_image,null);
        builder.setContentView(contentView);

        ZoomImageView imgView1=contentView.findViewById(R.id.zoomView1);
        imgView1.setImageDrawable(left);
        ZoomImageView imgView2=contentView.findViewById(R.id.zoomView2);
        imgView2.setImageDrawable(right);
        builder.setCanceledOnTouchOutside(true);

        Window window = builder.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        builder.show();
    }

    /**
     * Writes both kinds of check item back to task.xml in one read and one write.
     */
    private void saveTask(){
        // Both lists are merged into one AbsCheckItem list, first-kind items before second-kind
        // items.
        List<AbsCheckItem> items=new ArrayList<>(checkList);
        items.addAll(checkList2);
        XmlUtil.SaveTaskXML(pkgPath,taskModel,items);
    }

    /**
     * Saves, then asks for confirmation; confirming zips the package into the submit folder and
     * the zip task then starts the upload. An exception from saveTask leaves this method before
     * the dialog appears.
     */
    public void SubmitData(){
        //先保存 当前任务数据
        saveTask();


        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("确认");
        builder.setMessage("当前任务提交后无法继续修改，是否确定提交？");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 创建submit目录
                File file=initSubmitDir();
                // 生成针对任务包的压缩包
                String name=pkgPath.substring(pkgPath.lastIndexOf(File.separator));
                String path=file+File.separator+name+".zip";

                // The waiting dialog must be shown before the task starts, because the task's
                // completion handler closes it.
                ShowWaiting("正在压缩数据包，请稍等.....");
                // deleteSrc is false, so the package folder stays on the device after zipping.
                DoZipTask task=new DoZipTask(pkgPath,path,false);
                task.execute();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Returns packages/submit inside the app's external files area, creating it on first use.
     */
    protected File initSubmitDir() {
        String path=this.getExternalFilesDir("packages").getAbsolutePath();
        File file=new File(path + File.separator+"submit");
        if(!file.exists()){
            file.mkdirs();
        }
        return file;
    }

    /**
     * Keeps the new dialog in pd for CloseWaiting; touching outside does not close it.
     */
    void ShowWaiting(String info){
        pd=new ProgressDialog(this);
        pd.setMessage(info);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    /**
     * Dismisses the dialog last created by ShowWaiting.
     */
    void CloseWaiting(){
        pd.dismiss();
    }

    /**
     * Starts the upload of the finished zip; the path may also be an error string from the zip
     * task, which the upload task then reports as a missing file.
     */
    void ContinueUpload(String path){
        Log.d(ExecTaskActivity.class.getName(),"ContinueUpload: "+path);

        // 从配置参数中获得要上传的地址
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(this);
        // The upload address comes from the default shared preferences under uploadurl, with an
        // empty string when it was never set.
        String url=sp.getString("uploadurl","");

        DoUploadTask upTask=new DoUploadTask(url,path);
        upTask.execute();
    }

    /**
     * Zips a package folder in the background and, when done, closes the waiting dialog and starts
     * the upload. The result is the zip path on success or a message starting with ERROR: on
     * failure.
     */
    class DoZipTask extends AsyncTask<String,Integer,String>{
        String pkgPath,zipPath;
        boolean deleteSrc=false;

        DoZipTask(String pkgPath,String zipPath,boolean deleteSrc){
            this.pkgPath=pkgPath;
            this.zipPath=zipPath;
            this.deleteSrc=deleteSrc;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                File zipFile=new File(zipPath);
                // The archive is first built in a buffer folder next to the target and then moved
                // into place by rename.
                File tempDir=new File(zipFile.getParent()+File.separator+"buffer");
                if(!tempDir.exists()) tempDir.mkdirs();

                File tempFile=new File(tempDir.getAbsolutePath()+File.separator+zipFile.getName());
                // A leftover buffer file from an earlier run is removed so the new archive starts
                // empty.
                if(tempFile.exists()) tempFile.delete();

                FileOutputStream fos=new FileOutputStream(tempFile);
                ZipUtils.toZip(pkgPath,fos,true);

                if(tempFile.exists()){
                    // The rename's boolean result is not checked; the zip path is returned either
                    // way.
                    tempFile.renameTo(zipFile);
                }

                return zipPath;
            }catch(Exception ex){
                // Any exception becomes the result string instead of being thrown, so
                // onPostExecute always runs.
                return "ERROR:"+ex.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // Deletes the package folder only when requested; SubmitData passes false.
            if(deleteSrc) {
                File pkgFile = new File(pkgPath);
                FileUtil.deleteFile(pkgFile);
            }
            // Runs on the main thread, so closing the dialog and starting the upload are done in
            // the order shown.
            CloseWaiting();

            //自动执行上传操作
            ContinueUpload(s);
        }
    }

    /**
     * Uploads a zip file to the given address in the background and shows the outcome as a toast.
     * The result is either a success message or one starting with ERROR:.
     */
    class DoUploadTask extends AsyncTask<String,Integer,String>{
        String url;
        String zippath;
        String dir;

        DoUploadTask(String url,String zipPath){
            this.url=url;
            this.zippath=zipPath;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                File zipfile = new File(zippath);
                // A missing file, including an error string passed as the path, is reported
                // without contacting the server.
                if (!zipfile.exists()) {
                    return "ERROR:Zip文件不存在," + zippath;
                }

                // Any exception thrown by the upload helper is caught below and turned into an
                // ERROR: message.
                HttpUtil.okHttpUploadFile(url, zipfile);
            } catch (Exception ex) {
                ex.printStackTrace();
                return "ERROR:上传失败," + ex.getMessage();
            }

            // Reached only when the helper returned without throwing.
            return "上传成功.";
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread, so the result can be shown as a toast directly.
            Toast.makeText(ExecTaskActivity.this, s, Toast.LENGTH_LONG).show();
        }
    }
}
