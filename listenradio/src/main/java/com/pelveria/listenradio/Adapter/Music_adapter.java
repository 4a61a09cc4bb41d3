/*
 * Shows saved recordings as rows of names and lets the user play, delete or rename each one. A tap
 * hands the whole list and the row position to MainActivity.SetList and expands the sliding panel,
 * so the context given to the constructor must be a MainActivity. The menu icon treats the entry's
 * streaming link as a local file path, deletes that file and drops the entry. A long press opens a
 * name dialog that renames the file inside MainActivity.path. The field pos is shared between
 * binding, the long-press listener and the rename dialog.
 */
package com.pelveria.listenradio.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveria.listenradio.Activity.MainActivity;
import com.pelveria.listenradio.R;
import com.pelveria.listenradio.Utils.Popular_Model;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.util.ArrayList;

public class Music_adapter extends RecyclerView.Adapter<Music_adapter.Myvieholder> {
    private Context mContext;
    ArrayList<Popular_Model> list;
    /**
     * Position of the row most recently bound or long-pressed; setAudioName reads it as the entry
     * to rename.
     */
    int pos;

    public Music_adapter(Context mContext, ArrayList<Popular_Model> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public Myvieholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.music_list, parent, false);

        return new Myvieholder(itemView);
    }

    @Override
    public void onBindViewHolder(Myvieholder holder, final int position) {

        // Every bind overwrites pos, so it only names the right entry because the long-press
        // listener sets it again just before calling setAudioName.
        pos = position;
        holder.item_name.setText(list.get(position).getChannel_name());
        // The click listener captures the bind-time position, so it matches the list only until
        // entries shift; the full refresh after a delete rebinds rows and replaces these
        // listeners.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).SetList(list, position);
                // The panel is reached through a static field on MainActivity, not through
                // mContext.
                MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });

        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String url = list.get(position).getStreaming_link();
                // A link that is not an existing regular file, such as a remote stream address,
                // fails isFile and only shows the already-deleted message.
                File mFile = new File(url);
                if (mFile.isFile()) {

                    mFile.delete();
                    // From KitKat on, the media scanner is asked to rescan the path so the deleted
                    // file leaves the media store; its callback only logs the path and URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        MediaScannerConnection.scanFile(mContext,
                                new String[]{url}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("ExternalStorage", "Scanned " + path + ":");
                                        Log.i("ExternalStorage", "-> uri=" + uri);
                                    }
                                });
                    } else {
                        // Older versions instead broadcast a media-mounted intent for the path's
                        // URI.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(url));
                        mContext.sendBroadcast(intent);
                    }
                    // The list object is the one handed to the constructor, so this also removes
                    // the entry from the caller's list. notifyDataSetChanged then rebinds every
                    // row so the captured positions match the shorter list.
                    list.remove(position);
                    notifyItemChanged(position);
                    notifyDataSetChanged();
                    Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(mContext, R.string.already_delete, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one row's views. The long-click listener is attached once per holder and asks for the
     * position at press time, so it still finds the right row after rows move.
     */
    public class Myvieholder extends RecyclerView.ViewHolder {

        public TextView item_name;

        public TextView price;
        public View layout;
        ImageView menu;
        ImageView image;

        public Myvieholder(View v) {
            super(v);
            layout = v;
            item_name = (TextView) v.findViewById(R.id.tital);
            menu = (ImageView) v.findViewById(R.id.menu);
            image = (ImageView) v.findViewById(R.id.image);

            layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Rename the recording that was long-pressed
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION is reported while the row is being laid out or removed. In that
                    // case nothing is renamed.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        pos = adapterPosition;
                        setAudioName();
                    }
                    return true;
                }
            });


        }
    }
    /**
     * Asks for a new name and renames the file for list entry pos, inside MainActivity.path, to
     * the entered text plus ".mp3". pos is read when the dialog opens, as later binds change it.
     */
    private void setAudioName() {
        final int pos = this.pos;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.save_recording);
        builder.setMessage(R.string.recaod_name);

        // Set up the input
        final EditText input = new EditText(mContext);
        builder.setView(input);

        // Set up the buttons
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String m_Text = input.getText().toString();

                // The old file is found by the entry's channel name inside MainActivity.path, not
                // by its streaming link. For an entry named "song.mp3" and the input "party",
                // "song.mp3" becomes "party.mp3" in that folder; empty input gives ".mp3".
                File sampleDir = new File(MainActivity.path);
                File yourFile = new File(sampleDir, list.get(pos).getChannel_name());
                File newFile = new File(sampleDir, m_Text + ".mp3");
                // The entry takes the new name and path, so the row shows them and a later
                // rename, tap or delete finds the file. When the file no longer exists or cannot
                // be renamed, the entry keeps its name, but the rows are still rebound.
                if (yourFile.exists() && yourFile.renameTo(newFile)) {
                    list.get(pos).setChannel_name(newFile.getName());
                    list.get(pos).setStreaming_link(newFile.getPath());
                }

                notifyItemChanged(pos);
                notifyDataSetChanged();
            }
        });
        // Cancel does nothing beyond closing the dialog, so the file and the entry stay as they
        // were.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();

    }
}
