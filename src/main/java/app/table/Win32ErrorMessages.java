/*
 * Builds a lookup table from numeric Win32 error codes to their English message text, filled
 * entirely in the constructor and then read through the ordinary HashMap methods. The constructor
 * makes a few direct put calls and passes the rest to BasicCalculations.putFourKeys in batches.
 * Each batch passes a key, this map, that key's text, and then three more key-and-text pairs. Keys
 * rise from call to call with many gaps, and every text passed is a non-null literal. So a null
 * from get means no call named that number, not that a null was stored. Because the class is
 * itself the map, callers can still add, replace or remove entries afterwards, and HashMap
 * provides no locking for threads that do so.
 */
package app.table;

import app.helpers.BasicCalculations;
import java.util.HashMap;

/**
 * Will hold a map of all Win32 error numbers and there corresponding description
 */
public final class Win32ErrorMessages extends HashMap<Integer, String> {
    /**
     * Will create the hashmap
     */
    public Win32ErrorMessages() {
        // super() yields an empty HashMap with the default capacity of 16 and load factor 0.75, so
        // the table rehashes several times as the many entries below arrive; no initial size is
        // passed to avoid that.
        super();
		// The key is a boxed Integer, and HashMap matches Integer keys by equals, so a later
		// lookup with the int literal 0 autoboxes to an equal key and finds this entry.
		Integer integer = 0;
		// Zero is the only key whose text reports plain success, so a caller passing a zero result
		// still gets a message rather than null.
		put(integer, "The operation completed successfully.");
		put(integer, "The operation completed successfully.");
        // Keys 1 and 2 go in with direct put calls; batching starts at 3, and the return value of
        // put (the text replaced, if any) is ignored.
        put(1, "Incorrect function.");
        // Key 2 speaks of a file and key 3 in the next call speaks of a path; the two numbers are
        // separate keys, so neither text replaces the other.
        put(2, "The system cannot find the file specified.");
        // The argument order set here is repeated by every batch below: the first key comes before
        // the map and its text comes after it, then three key-text pairs. Moving `this` to another
        // position would pair the texts with the wrong numbers.
        BasicCalculations.putFourKeys(3, this, "The system cannot find the path specified.", 4,
                "The system cannot open the file.", 5, "Access is denied.", 6, "The handle is invalid.");
        // Keys 7 to 10 continue without a gap, so every number from 0 through 10 is named by some
        // call up to this point.
        BasicCalculations.putFourKeys(7, this, "The storage control blocks were destroyed.", 8,
                "Not enough storage is available to process this command.", 9,
                "The storage control block address is invalid.", 10, "The environment is incorrect.");
        // Keys 11 to 14 keep the run unbroken; while no number is skipped, each batch moves the
        // lowest unused key forward by exactly four.
        BasicCalculations.putFourKeys(
            11, this, "An attempt was made to load a program with an incorrect format.",
            12, "The access code is invalid.",
            13, "The data is invalid.",
            14, "Not enough storage is available to complete this operation.");
        // Keys 15 to 18 follow; because HashMap has no key order, the ascending order of these
        // calls only helps readers and does not affect lookups.
        BasicCalculations.putFourKeys(15, this,  "The system cannot find the drive specified.", 16,
                "The directory cannot be removed.", 17, "The system cannot move the file to a different disk drive.",
                18, "There are no more files.");
        // Keys 19 to 22; a lookup of 20 returns the device-not-found text, and the device texts
        // around it sit under their own numbers.
        BasicCalculations.putFourKeys(19, this, "The media is write-protected.", 20,
                "The system cannot find the device specified.", 21, "The device is not ready.", 22,
                "The device does not recognize the command.");
        // Keys 23 to 26; parentheses and hyphens inside the text are ordinary characters in a Java
        // string and need no escaping.
        BasicCalculations.putFourKeys(
            23, this, "Data error (cyclic redundancy check).",
            24, "The program issued a command but the command length is incorrect.",
            25, "The drive cannot locate a specific area or track on the disk.",
            26, "The specified disk cannot be accessed.");
        // Keys 27 to 30 finish the consecutive run that began at 0; the next call starts at 31.
        BasicCalculations.putFourKeys(
            27, this, "The drive cannot find the sector requested.",
            28, "The printer is out of paper.",
            29, "The system cannot write to the specified device.",
            30, "The system cannot read from the specified device.");
        // Keys 31 to 34. The text for 34 carries the markers %1, %2 and %3 in the order %2, %3,
        // %1. A caller that substitutes values must go by the number on each marker, not by where
        // it appears; nothing in this constructor fills them in.
        BasicCalculations.putFourKeys(
            31, this, "A device attached to the system is not functioning.",
            32, "The process cannot access the file because it is being used by another process.",
            33, "The process cannot access the file because another process has locked a portion of the file.",
            34, "The wrong disk is in the drive. Insert %2 (Volume Serial Number: %3) into drive %1.");
        // This batch skips numbers: 36, 38, 39 and then 50. No call here passes 35, 37 or anything
        // from 40 through 49, so those codes have no text in this table.
        BasicCalculations.putFourKeys(36, this, "Too many files opened for sharing.", 38,
                "Reached the end of the file.", 39, "The disk is full.", 50, "The request is not supported.");
        // Keys 51 to 54; the texts for 51 and 52 are full sentences with advice, and they are
        // stored exactly as written, including the final period.
        BasicCalculations.putFourKeys(
            51, this, "Windows cannot find the network path. Verify that the network path is correct and the destination computer is not busy or turned off. If Windows still cannot find the network path, contact your network administrator.",
            52, "You were not connected because a duplicate name exists on the network. Go to System in Control Panel to change the computer name, and then try again.",
            53, "The network path was not found.",
            54, "The network is busy.");
        // Keys 55 to 58, all consecutive, continuing the network-related run that started at 51.
        BasicCalculations.putFourKeys(
            55, this, "The specified network resource or device is no longer available.",
            56, "The network BIOS command limit has been reached.",
            57, "A network adapter hardware error occurred.",
            58, "The specified server cannot perform the requested operation.");
        // Keys 59 to 62; the run from 50 onward still has no gaps.
        BasicCalculations.putFourKeys(
            59, this, "An unexpected network error occurred.",
            60, "The remote adapter is not compatible.",
            61, "The print queue is full.",
            62, "Space to store the file waiting to be printed is not available on the server.");
        // Keys 63 to 66; the texts for 64 and 67 both concern network names but sit under
        // different keys, so each lookup gets its own wording.
        BasicCalculations.putFourKeys(
            63, this, "Your file waiting to be printed was deleted.",
            64, "The specified network name is no longer available.",
            65, "Network access is denied.",
            66, "The network resource type is not correct.");
        // Keys 67 to 70; the run from 50 continues to 72 in the next batch before it breaks.
        BasicCalculations.putFourKeys(
            67, this, "The network name cannot be found.",
            68, "The name limit for the local computer network adapter card was exceeded.",
            69, "The network BIOS session limit was exceeded.",
            70, "The remote server has been paused or is in the process of being started.");
        // 71 and 72 end the run, then the keys jump to 80 and 82. No call names 73 through 79 or
        // 81.
        BasicCalculations.putFourKeys(
            71, this, "No more connections can be made to this remote computer at this time because the computer has accepted the maximum number of connections.",
            72, "The specified printer or disk device has been paused.",
            80, "The file exists.",
            82, "The directory or file cannot be created.");
        // Keys 83 to 86; the text for 83 is a short label rather than a sentence, stored as given.
        BasicCalculations.putFourKeys(
            83, this, "Fail on INT 24.",
            84, "Storage to process this request is not available.",
            85, "The local device name is already in use.",
            86, "The specified network password is not correct.");
        // 87, 88 and 89 are followed by 100. Nothing from 90 through 99 is passed anywhere in this
        // constructor.
        BasicCalculations.putFourKeys(87, this,  "The parameter is incorrect.", 88,
                "A write fault occurred on the network.", 89,
                "The system cannot start another process at this time.", 100,
                "Cannot create another system semaphore.");
        // Keys 101 to 104, consecutive from the 100 that closed the previous batch.
        BasicCalculations.putFourKeys(
            101, this, "The exclusive semaphore is owned by another process.",
            102, "The semaphore is set and cannot be closed.",
            103, "The semaphore cannot be set again.",
            104, "Cannot request exclusive semaphores at interrupt time.");
        // Keys 105 to 108; the text for 106 contains the marker %1 and is stored unexpanded.
        BasicCalculations.putFourKeys(
            105, this, "The previous ownership of this semaphore has ended.",
            106, "Insert the disk for drive %1.",
            107, "The program stopped because an alternate disk was not inserted.",
            108, "The disk is in use or locked by another process.");
        // Keys 109 to 112; the run from 100 to 114 is unbroken.
        BasicCalculations.putFourKeys(
            109, this, "The pipe has been ended.",
            110, "The system cannot open the device or file specified.",
            111, "The file name is too long.",
            112, "There is not enough space on the disk.");
        // 113 and 114 are followed by 117 and 118, so 115 and 116 have no text here.
        BasicCalculations.putFourKeys(
            113, this, "No more internal file identifiers are available.",
            114, "The target internal file identifier is incorrect.",
            117, "The Input Output Control (IOCTL) call made by the application program is not correct.",
            118, "The verify-on-write switch parameter value is not correct.");
        // Keys 119 to 122, consecutive again.
        BasicCalculations.putFourKeys(
            119, this, "The system does not support the command requested.",
            120, "This function is not supported on this system.",
            121, "The semaphore time-out period has expired.",
            122, "The data area passed to a system call is too small.");
        // Keys 123 to 126; the table holds the text for 126 under that number only, and nearby
        // numbers get their own texts.
        BasicCalculations.putFourKeys(
            123, this, "The file name, directory name, or volume label syntax is incorrect.",
            124, "The system call level is not correct.",
            125, "The disk has no volume label.",
            126, "The specified module could not be found.");
        // Keys 127 to 130; 129 holds a %1 marker, which stays in the stored text for a caller to
        // fill or show as is.
        BasicCalculations.putFourKeys(
            127, this, "The specified procedure could not be found.",
            128, "There are no child processes to wait for.",
            129, "The %1 application cannot be run in Win32 mode.",
            130, "Attempt to use a file handle to an open disk partition for an operation other than raw disk I/O.");
        // Keys 131 to 134; the texts mention JOIN and SUBST in capitals, kept exactly as written.
        BasicCalculations.putFourKeys(
            131, this, "An attempt was made to move the file pointer before the beginning of the file.",
            132, "The file pointer cannot be set on the specified device or file.",
            133, "A JOIN or SUBST command cannot be used for a drive that contains previously joined drives.",
            134, "An attempt was made to use a JOIN or SUBST command on a drive that has already been joined.");
        // Keys 135 to 138, consecutive within the JOIN and SUBST group.
        BasicCalculations.putFourKeys(
            135, this, "An attempt was made to use a JOIN or SUBST command on a drive that has already been substituted.",
            136, "The system tried to delete the JOIN of a drive that is not joined.",
            137, "The system tried to delete the substitution of a drive that is not substituted.",
            138, "The system tried to join a drive to a directory on a joined drive.");
        // Keys 139 to 142; all four texts differ in small wording, so a caller that compares texts
        // must compare whole strings.
        BasicCalculations.putFourKeys(
            139, this, "The system tried to substitute a drive to a directory on a substituted drive.",
            140, "The system tried to join a drive to a directory on a substituted drive.",
            141, "The system tried to SUBST a drive to a directory on a joined drive.",
            142, "The system cannot perform a JOIN or SUBST at this time.");
        // Keys 143 to 146, continuing the unbroken run from 117.
        BasicCalculations.putFourKeys(
            143, this, "The system cannot join or substitute a drive to or for a directory on the same drive.",
            144, "The directory is not a subdirectory of the root directory.",
            145, "The directory is not empty.",
            146, "The path specified is being used in a substitute.");
        // Keys 147 to 150; the text for 150 mentions CONFIG.SYS in capitals, stored verbatim.
        BasicCalculations.putFourKeys(
            147, this, "Not enough resources are available to process this command.",
            148, "The path specified cannot be used at this time.",
            149, "An attempt was made to join or substitute a drive for which a directory on the drive is the target of a previous substitute.",
            150, "System trace information was not specified in your CONFIG.SYS file, or tracing is disallowed.");
        // Keys 151 to 154; three texts name DosMuxSemWait, but the keys differ, so each stays
        // separate.
        BasicCalculations.putFourKeys(
            151, this, "The number of specified semaphore events for DosMuxSemWait is not correct.",
            152, "DosMuxSemWait did not execute; too many semaphores are already set.",
            153, "The DosMuxSemWait list is not correct.",
            154, "The volume label you entered exceeds the label character limit of the destination file system.");
        // Keys 155 to 158, consecutive.
        BasicCalculations.putFourKeys(
            155, this, "Cannot create another thread.",
            156, "The recipient process has refused the signal.",
            157, "The segment is already discarded and cannot be locked.",
            158, "The segment is already unlocked.");
        // Keys 159 to 162 close the run that began at 117.
        BasicCalculations.putFourKeys(159, this, "The address for the thread ID is not correct.", 160,
                "One or more arguments are not correct.", 161, "The specified path is invalid.", 162,
                "A signal is already pending.");
        // The keys thin out: 164, 167, 170 and 173. Nothing is passed for 163, 165, 166, 168, 169,
        // 171 or 172.
        BasicCalculations.putFourKeys(
            164, this, "No more threads can be created in the system.",
            167, "Unable to lock a region of a file.",
            170, "The requested resource is in use.",
            173, "A lock request was not outstanding for the supplied cancel region.");
        // 174, 180, 182 and 183 continue with gaps; 175 to 179 and 181 are not named.
        BasicCalculations.putFourKeys(
            174, this, "The file system does not support atomic changes to the lock type.",
            180, "The system detected a segment number that was not correct.",
            182, "The operating system cannot run %1.",
            183, "Cannot create a file when that file already exists.");
        // 186 to 189 follow, skipping 184 and 185. Keys 188 and 189 both hold the same %1 text;
        // duplicate values are allowed because HashMap only needs unique keys.
        BasicCalculations.putFourKeys(
            186, this, "The flag passed is not correct.",
            187, "The specified system semaphore name was not found.",
            188, "The operating system cannot run %1.",
            189, "The operating system cannot run %1.");
        // Keys 190 to 193; 190 and 192 repeat the text of 188, while 191 and 193 differ. A reverse
        // search from text to number would therefore find several keys for one message.
        BasicCalculations.putFourKeys(
            190, this, "The operating system cannot run %1.",
            191, "Cannot run %1 in Win32 mode.",
            192, "The operating system cannot run %1.",
            193, "%1 is not a valid Win32 application.");
        // Keys 194 to 197; 194 and 195 share the repeated %1 text, and 196 and 197 each have their
        // own.
        BasicCalculations.putFourKeys(
            194, this, "The operating system cannot run %1.",
            195, "The operating system cannot run %1.",
            196, "The operating system cannot run this application program.",
            197, "The operating system is not presently configured to run this application.");
        // Keys 198 to 201; 198 and 201 repeat the %1 text, 199 repeats the text of 196, and 200 is
        // unique.
        BasicCalculations.putFourKeys(
            198, this, "The operating system cannot run %1.",
            199, "The operating system cannot run this application program.",
            200, "The code segment cannot be greater than or equal to 64 KB.",
            201, "The operating system cannot run %1.");
        // 202, 203, 205 and 206, with 204 absent; 202 is the last key here that reuses the
        // repeated %1 text.
        BasicCalculations.putFourKeys(
            202, this, "The operating system cannot run %1.",
            203, "The system could not find the environment option that was entered.",
            205, "No process in the command subtree has a signal handler.",
            206, "The file name or extension is too long.");
        // Keys 207 to 210; the text for 208 contains the wildcard characters * and ?, which need
        // no escaping in a Java string.
        BasicCalculations.putFourKeys(
            207, this, "The ring 2 stack is in use.",
            208, "The asterisk (*) or question mark (?) global file name characters are entered incorrectly, or too many global file name characters are specified.",
            209, "The signal being posted is not correct.",
            210, "The signal handler cannot be set.");
        // 212, 214, 215 and 216 skip 211 and 213; the long text for 216 is stored in one piece.
        BasicCalculations.putFourKeys(
            212, this, "The segment is locked and cannot be reallocated.",
            214, "Too many dynamic-link modules are attached to this program or dynamic-link module.",
            215, "Cannot nest calls to LoadModule.",
            216, "This version of %1 is not compatible with the version of Windows you're running. Check your computer's system information to see whether you need an x86 (32-bit) or x64 (64-bit) version of the program, and then contact the software publisher.");
        // 217, 218, 220 and 221 skip 219; 217 and 218 each contain a %1 marker.
        BasicCalculations.putFourKeys(
            217, this, "The image file %1 is signed, unable to modify.",
            218, "The image file %1 is strong signed, unable to modify.",
            220, "This file is checked out or locked for editing by another user.",
            221, "The file must be checked out before saving changes.");
        // Keys 222 to 225, consecutive.
        BasicCalculations.putFourKeys(
            222, this, "The file type being saved or retrieved has been blocked.",
            223, "The file size exceeds the limit allowed and cannot be saved.",
            224, "Access denied. Before opening files in this location, you must first browse to the website and select the option to sign in automatically.",
            225, "Operation did not complete successfully because the file contains a virus.");
        // 226, 229, 230 and 231 skip 227 and 228.
        BasicCalculations.putFourKeys(
            226, this, "This file contains a virus and cannot be opened. Due to the nature of this virus, the file has been removed from this location.",
            229, "The pipe is local.",
            230, "The pipe state is invalid.",
            231, "All pipe instances are busy.");
        // 232, 233 and 234 are followed by 240, leaving 235 through 239 unnamed.
        BasicCalculations.putFourKeys(
            232, this, "The pipe is being closed.",
            233, "No process is on the other end of the pipe.",
            234, "More data is available.",
            240, "The session was canceled.");
        // 254, 255, 258 and 259; nothing from 241 to 253 is passed, and 256 and 257 are missing
        // too.
        BasicCalculations.putFourKeys(
            254, this, "The specified extended attribute name was invalid.",
            255, "The extended attributes are inconsistent.",
            258, "The wait operation timed out.",
            259, "No more data is available.");
        // 266, 267, 275 and 276; the gaps are 260 to 265 and 268 to 274.
        BasicCalculations.putFourKeys(266, this, "The copy functions cannot be used.", 267,
                "The directory name is invalid.", 275, "The extended attributes did not fit in the buffer.", 276,
                "The extended attribute file on the mounted file system is corrupt.");
        // 277, 278, 282 and 288; 279 to 281 and 283 to 287 have no entry from this constructor.
        BasicCalculations.putFourKeys(277, this, "The extended attribute table file is full.", 278,
                "The specified extended attribute handle is invalid.", 282,
                "The mounted file system does not support extended attributes.", 288,
                "Attempt to release mutex not owned by caller.");
        // 298 to 301 after a jump past 289 to 297.
        BasicCalculations.putFourKeys(298, this, "Too many posts were made to a semaphore.", 299,
                "Only part of a ReadProcessMemory or WriteProcessMemory request was completed.", 300,
                "The oplock request is denied.", 301, "An invalid oplock acknowledgment was received by the system.");
        // 302, 303, 317 and 318. The text for 317 holds 0x%1 and %2, so a caller expanding it
        // would insert a number after a literal 0x prefix.
        BasicCalculations.putFourKeys(
            302, this, "The volume is too fragmented to complete this operation.",
            303, "The file cannot be opened because it is in the process of being deleted.",
            317, "The system cannot find message text for message number 0x%1 in the message file for %2.",
            318, "The scope specified was not found.");
        // Keys 350 to 353; the jump from 318 leaves 319 to 349 unnamed.
        BasicCalculations.putFourKeys(
            350, this, "No action was taken because a system reboot is required.",
            351, "The shutdown operation failed.",
            352, "The restart operation failed.",
            353, "The maximum number of sessions has been reached.");
        // Keys 400 to 403; 354 to 399 are not passed.
        BasicCalculations.putFourKeys(
            400, this, "The thread is already in background processing mode.",
            401, "The thread is not in background processing mode.",
            402, "The process is already in background processing mode.",
            403, "The process is not in background processing mode.");
        // 487, 500, 534 and 535; each is far from the next, so large stretches such as 404 to 486
        // have no text.
        BasicCalculations.putFourKeys(487, this, "Attempt to access invalid address.", 500,
                "User profile cannot be loaded.", 534, "Arithmetic result exceeded 32 bits.", 535,
                "There is a process on the other end of the pipe.");
        // Keys 536 to 539 begin a long unbroken run.
        BasicCalculations.putFourKeys(
            536, this, "Waiting for a process to open the other end of the pipe.",
            537, "Application verifier has found an error in the current process.",
            538, "An error occurred in the ABIOS subsystem.",
            539, "A warning occurred in the WX86 subsystem.");
        // Keys 540 to 543; the text for 541 is a single long sentence and stays one value.
        BasicCalculations.putFourKeys(
            540, this, "An error occurred in the WX86 subsystem.",
            541, "An attempt was made to cancel or set a timer that has an associated asynchronous procedure call (APC) and the subject thread is not the thread that originally set the timer with an associated APC routine.",
            542, "Unwind exception code.",
            543, "An invalid or unaligned stack was encountered during an unwind operation.");
        // Keys 544 to 547; API names inside the texts are just characters in the string.
        BasicCalculations.putFourKeys(
            544, this, "An invalid unwind target was encountered during an unwind operation.",
            545, "Invalid object attributes specified to NtCreatePort or invalid port attributes specified to NtConnectPort.",
            546, "Length of message passed to NtRequestPort or NtRequestWaitReplyPort was longer than the maximum message allowed by the port.",
            547, "An attempt was made to lower a quota limit below the current usage.");
        // Keys 548 to 551, consecutive.
        BasicCalculations.putFourKeys(
            548, this, "An attempt was made to attach to a device that was already attached to another device.",
            549, "An attempt was made to execute an instruction at an unaligned address, and the host system does not support unaligned instruction references.",
            550, "Profiling not started.",
            551, "Profiling not stopped.");
        // Keys 552 to 555; the text for 555 contains NULL in capitals as ordinary text.
        BasicCalculations.putFourKeys(
            552, this, "The passed ACL did not contain the minimum required information.",
            553, "The number of active profiling objects is at the maximum and no more may be started.",
            554, "Used to indicate that an operation cannot continue without blocking for I/O.",
            555, "Indicates that a thread attempted to terminate itself by default (called NtTerminateThread with NULL) and it was the last thread in the current process.");
        // Keys 556, 557 and 558 share the same long text, then 559 differs. Each key keeps its own
        // reference, so the repeated text does not merge the entries.
        BasicCalculations.putFourKeys(
            556, this, "If an MM error is returned that is not defined in the standard FsRtl filter, it is converted to one of the following errors that is guaranteed to be in the filter. In this case, information is lost; however, the filter correctly handles the exception.",
            557, "If an MM error is returned that is not defined in the standard FsRtl filter, it is converted to one of the following errors that is guaranteed to be in the filter. In this case, information is lost; however, the filter correctly handles the exception.",
            558, "If an MM error is returned that is not defined in the standard FsRtl filter, it is converted to one of the following errors that is guaranteed to be in the filter. In this case, information is lost; however, the filter correctly handles the exception.",
            559, "A malformed function table was encountered during an unwind operation.");
        // 560, 561, 563 and 564 skip 562.
        BasicCalculations.putFourKeys(
            560, this, "Indicates that an attempt was made to assign protection to a file system file or directory and one of the SIDs in the security descriptor could not be translated into a GUID that could be stored by the file system. This causes the protection attempt to fail, which may cause a file creation attempt to fail.",
            561, "Indicates that an attempt was made to grow a local domain table (LDT) by setting its size, or that the size was not an even number of selectors.",
            563, "Indicates that the starting value for the LDT information was not an integral multiple of the selector size.",
            564, "Indicates that the user supplied an invalid descriptor when trying to set up LDT descriptors.");
        // Keys 565 to 568; the text for 565 holds an example sentence, stored with the rest.
        BasicCalculations.putFourKeys(
            565, this, "Indicates a process has too many threads to perform the requested action. For example, assignment of a primary token may only be performed when a process has zero or one threads.",
            566, "An attempt was made to operate on a thread within a specific process, but the thread specified is not in the process specified.",
            567, "Page file quota was exceeded.",
            568, "The Netlogon service cannot start because another Netlogon service running in the domain conflicts with the specified role.");
        // Keys 569 to 572. From 571 on, many texts open with a caption in braces, and the caption
        // is part of the stored value, so a caller showing the message shows the caption too.
        BasicCalculations.putFourKeys(
            569, this, "The Security Accounts Manager (SAM) database on a Windows\u043f\u0457\u0405Server is significantly out of synchronization with the copy on the domain controller. A complete synchronization is required.",
            570, "The NtCreateFile API failed. This error should never be returned to an application, it is a place holder for the Windows LAN Manager Redirector to use in its internal error mapping routines.",
            571, "{Privilege Failed} The I/O permissions for the process could not be changed.",
            572, "{Application Exit by CTRL+C} The application terminated as a result of a CTRL+C.");
        // Keys 573 to 576. Markers such as %1!hs! and 0x%2!08lx! carry a format between
        // exclamation marks; they are stored verbatim, so any expansion must handle that part as
        // well.
        BasicCalculations.putFourKeys(
            573, this, "{Missing System File} The required system file %1!hs! is bad or missing.",
            574, "{Application Error} The exception %1!s! (0x%2!08lx!) occurred in the application at location 0x%3!08lx!.",
            575, "{Application Error} The application failed to initialize properly (%1!lx!). Click OK to terminate the application.",
            576, "{Unable to Create Paging File} The creation of the paging file %1!hs! failed (%2!lx!). The requested size was %3!ld!.");
        // Keys 577 to 580, consecutive.
        BasicCalculations.putFourKeys(
            577, this, "The hash for the image cannot be found in the system catalogs. The image is likely corrupt or the victim of tampering.",
            578, "{No Paging File Specified} No paging file was specified in the system configuration.",
            579, "{EXCEPTION} A real-mode application issued a floating-point instruction, and floating-point hardware is not present.",
            580, "An event pair synchronization operation was performed using the thread-specific client/server event pair object, but no event pair object was associated with the thread.");
        // Keys 581 to 584; the text for 582 mentions Unicode characters by their hexadecimal names
        // as plain text.
        BasicCalculations.putFourKeys(
            581, this, "A Windows\u043f\u0457\u0405Server has an incorrect configuration.",
            582, "An illegal character was encountered. For a multibyte character set, this includes a lead byte without a succeeding trail byte. For the Unicode character set, this includes the characters 0xFFFF and 0xFFFE.",
            583, "The Unicode character is not defined in the Unicode character set installed on the system.",
            584, "The paging file cannot be created on a floppy disk.");
        // Keys 585 to 588; the lowercase "bios" in 585 is stored exactly as written.
        BasicCalculations.putFourKeys(
            585, this, "The system bios failed to connect a system interrupt to the device or bus for which the device is connected.",
            586, "This operation is only allowed for the primary domain controller (PDC) of the domain.",
            587, "An attempt was made to acquire a mutant such that its maximum count would have been exceeded.",
            588, "A volume has been accessed for which a file system driver is required that has not yet been loaded.");
        // Keys 589 to 592; 591 has four markers, and a caller that fills them needs four values.
        BasicCalculations.putFourKeys(
            589, this, "{Registry File Failure} The registry cannot load the hive (file): %1!hs! or its log or alternate. It is corrupt, absent, or not writable.",
            590, "{Unexpected Failure in DebugActiveProcess} An unexpected failure occurred while processing a DebugActiveProcess API request. You may choose OK to terminate the process, or Cancel to ignore the error.",
            591, "{Fatal System Error} The %1!hs! system process terminated unexpectedly with a status of 0x%2!08x! (0x%3!08x! 0x%4!08x!). The system has been shut down.",
            592, "{Data Not Accepted} The transport driver interface (TDI) client could not handle the data received during an indication.");
        // Keys 593 to 596; 594 and 596 each contain one %1!hs! marker.
        BasicCalculations.putFourKeys(
            593, this, "The NT Virtual DOS Machine (NTVDM) encountered a hard error.",
            594, "{Cancel Timeout} The driver %1!hs! failed to complete a canceled I/O request in the allotted time.",
            595, "{Reply Message Mismatch} An attempt was made to reply to a local procedure call (LPC) message, but the thread specified by the client ID in the message was not waiting on that message.",
            596, "{Delayed Write Failed} Windows was unable to save all the data for the file %1!hs!. The data has been lost. This error may be caused by a failure of your computer hardware or network connection. Try to save this file elsewhere.");
        // Keys 597 to 600, consecutive.
        BasicCalculations.putFourKeys(
            597, this, "The parameters passed to the server in the client/server shared memory window were invalid. Too much data may have been put in the shared memory window.",
            598, "The stream is not a tiny stream.",
            599, "The request must be handled by the stack overflow code.",
            600, "Internal OFS status codes indicating how an allocation operation is handled. Either it is retried after the containing onode is moved or the extent stream is converted to a large stream.");
        // Keys 601 to 604.
        BasicCalculations.putFourKeys(
            601, this, "The attempt to find the object found an object matching by ID on the volume but it is out of the scope of the handle used for the operation.",
            602, "The bucket array must be grown. Retry transaction after doing so.",
            603, "The user/kernel marshaling buffer has overflowed.",
            604, "The supplied variant structure contains invalid data.");
        // Keys 605 to 608; 606 opens with a braced caption.
        BasicCalculations.putFourKeys(
            605, this, "The specified buffer contains ill-formed data.",
            606, "{Audit Failed} An attempt to generate a security audit failed.",
            607, "The timer resolution was not previously set by the current process.",
            608, "There is insufficient account information to log you on.");
        // Keys 609 to 612; 611 and 612 hold identical texts, so the message alone cannot tell
        // these two codes apart.
        BasicCalculations.putFourKeys(
            609, this, "{Invalid DLL Entrypoint} The dynamic link library %1!hs! is not written correctly. The stack pointer has been left in an inconsistent state. The entry point should be declared as WINAPI or STDCALL. Select YES to fail the DLL load. Select NO to continue execution. Selecting NO may cause the application to operate incorrectly.",
            610, "{Invalid Service Callback Entrypoint} The %1!hs! service is not written correctly. The stack pointer has been left in an inconsistent state. The callback entry point should be declared as WINAPI or STDCALL. Selecting OK will cause the service to continue operation. However, the service process may operate incorrectly.",
            611, "There is an IP address conflict with another system on the network.",
            612, "There is an IP address conflict with another system on the network.");
        // Keys 613 to 616; the long advice in 616 stays a single value.
        BasicCalculations.putFourKeys(
            613, this, "{Low On Registry Space} The system has reached the maximum size allowed for the system part of the registry. Additional storage requests will be ignored.",
            614, "A callback return system service cannot be executed when no callback is active.",
            615, "The password provided is too short to meet the policy of your user account. Choose a longer password.",
            616, "The policy of your user account does not allow you to change passwords too frequently. This is done to prevent users from changing back to a familiar, but potentially discovered, password. If you feel your password has been compromised, contact your administrator immediately to have a new one assigned.");
        // Keys 617 to 620.
        BasicCalculations.putFourKeys(
            617, this, "You have attempted to change your password to one that you have used in the past. The policy of your user account does not allow this. Select a password that you have not previously used.",
            618, "The specified compression format is unsupported.",
            619, "The specified hardware profile configuration is invalid.",
            620, "The specified Plug and Play registry device path is invalid.");
        // Keys 621 to 624; 623 uses both %1!hs! and %2!hs!.
        BasicCalculations.putFourKeys(
            621, this, "The specified quota list is internally inconsistent with its descriptor.",
            622, "{Windows Evaluation Notification} The evaluation period for this installation of Windows has expired. This system will shut down in 1 hour. To restore access to this installation of Windows, upgrade this installation using a licensed distribution of this product.",
            623, "{Illegal System DLL Relocation} The system DLL %1!hs! was relocated in memory. The application will not run properly. The relocation occurred because the DLL %2!hs! occupied an address range reserved for Windows system DLLs. The vendor supplying the DLL should be contacted for a new DLL.",
            624, "{DLL Initialization Failed} The application failed to initialize because the window station is shutting down.");
        // Keys 625 to 628.
        BasicCalculations.putFourKeys(
            625, this, "The validation process needs to continue on to the next step.",
            626, "There are no more matches for the current index enumeration.",
            627, "The range could not be added to the range list because of a conflict.",
            628, "The server process is running under a SID different than that required by the client.");
        // Keys 629 to 632; 630 and 631 open with a braced tag.
        BasicCalculations.putFourKeys(629, this, "A group marked use for deny only cannot be enabled.", 630,
                "{EXCEPTION} Multiple floating point faults.", 631, "{EXCEPTION} Multiple floating point traps.", 632,
                "The requested interface is not supported.");
        // Keys 633 to 636; 634 has a plain %1 while 633 uses the !hs! form, so callers may meet
        // both styles.
        BasicCalculations.putFourKeys(
            633, this, "{System Standby Failed} The driver %1!hs! does not support standby mode. Updating this driver may allow the system to go to standby mode.",
            634, "The system file %1 has become corrupt and has been replaced.",
            635, "{Virtual Memory Minimum Too Low} Your system is low on virtual memory. Windows is increasing the size of your virtual memory paging file. During this process, memory requests for some applications may be denied. For more information, see Help.",
            636, "A device was removed so enumeration must be restarted.");
        // 637, 638, 639 and 641 skip 640.
        BasicCalculations.putFourKeys(
            637, this, "{Fatal System Error} The system image %1!s! is not properly signed. The file has been replaced with the signed file. The system has been shut down.",
            638, "Device will not start without a reboot.",
            639, "There is not enough power to complete the requested operation.",
            641, "The system is in the process of shutting down.");
        // 642, 643, 644 and 646 skip 645.
        BasicCalculations.putFourKeys(
            642, this, "An attempt to remove a process DebugPort was made, but a port was not already associated with the process.",
            643, "This version of Windows is not compatible with the behavior version of directory forest, domain, or domain controller.",
            644, "The specified range could not be found in the range list.",
            646, "The driver was not loaded because the system is booting into safe mode.");
        // Keys 647 to 650, consecutive.
        BasicCalculations.putFourKeys(
            647, this, "The driver was not loaded because it failed its initialization call.",
            648, "The device encountered an error while applying power or reading the device configuration. This may be caused by a failure of your hardware or by a poor connection.",
            649, "The create operation failed because the name contained at least one mount point that resolves to a volume to which the specified device object is not attached.",
            650, "The device object parameter is either not a valid device object or is not attached to the volume specified by the file name.");
        // Keys 651 to 654; the text for 652 uses only %2, inside square brackets, with no %1 at
        // all.
        BasicCalculations.putFourKeys(
            651, this, "A machine check error has occurred. Check the system event log for additional information.",
            652, "There was an error [%2] processing the driver database.",
            653, "The system hive size has exceeded its limit.",
            654, "The driver could not be loaded because a previous version of the driver is still in memory.");
        // 655, 656, 665 and 668; 657 to 664 and 666 to 667 are not passed.
        BasicCalculations.putFourKeys(
            655, this, "{Volume Shadow Copy Service} Wait while the Volume Shadow Copy Service prepares volume %1!hs! for hibernation.",
            656, "The system has failed to hibernate (the error code is %1!hs!). Hibernation will be disabled until the system is restarted.",
            665, "The requested operation could not be completed due to a file system limitation.",
            668, "An assertion failure has occurred.");
        // Keys 669 to 672.
        BasicCalculations.putFourKeys(
            669, this, "An error occurred in the Advanced Configuration and Power Interface (ACPI) subsystem.",
            670, "WOW assertion error.",
            671, "A device is missing in the system BIOS MultiProcessor Specification (MPS) table. This device will not be used. Contact your system vendor for system BIOS update.",
            672, "A translator failed to translate resources.");
        // Keys 673 to 676; 674 refers to %2 and %3 with no %1, so inserts are numbered
        // independently of their count.
        BasicCalculations.putFourKeys(673, this, "An interrupt request (IRQ) translator failed to translate resources.", 674,
                "Driver %2 returned invalid ID for a child device (%3).", 675,
                "{Kernel Debugger Awakened} the system debugger was awakened by an interrupt.", 676,
                "{Handles Closed} Handles to objects have been automatically closed because of the requested operation.");
        // Keys 677 to 680; the long warning in 678 keeps its parenthesis and capitals.
        BasicCalculations.putFourKeys(677, this, "{Too Much Information} The specified ACL contained more information than was expected.", 678,
                "This warning level status indicates that the transaction state already exists for the registry subtree, but that a transaction commit was previously aborted. The commit has NOT been completed, but it has not been rolled back either (so it may still be committed if desired).", 679,
                "{Media Changed} The media may have changed.", 680,
                "{GUID Substitution} During the translation of a GUID to a Windows SID, no administratively defined GUID prefix was found. A substitute prefix was used, which will not compromise system security. However, this may provide more restrictive access than intended.");
        // Keys 681 to 684.
        BasicCalculations.putFourKeys(681, this, "The create operation stopped after reaching a symbolic link.", 682,
                "A long jump has been executed.", 683, "The Plug and Play query operation was not successful.", 684,
                "A frame consolidation has been executed.");
        // Keys 685 to 688; 686 and 687 each take three !hs! inserts and end with a question mark.
        BasicCalculations.putFourKeys(
            685, this, "{Registry Hive Recovered} Registry hive (file): %1!hs! was corrupted and it has been recovered. Some data might have been lost.",
            686, "The application is attempting to run executable code from the module %1!hs!. This may be insecure. An alternative, %2!hs!, is available. Should the application use the secure module %3!hs!?",
            687, "The application is loading executable code from the module %1!hs!. This is secure, but may be incompatible with previous releases of the operating system. An alternative, %2!hs!, is available. Should the application use the secure module %3!hs!?",
            688, "Debugger did not handle the exception.");
        // Keys 689 to 692, short debugger texts.
        BasicCalculations.putFourKeys(689, this, "Debugger will reply later.", 690, "Debugger cannot provide handle.", 691,
                "Debugger terminated thread.", 692, "Debugger terminated process.");
        // Keys 693 to 696.
        BasicCalculations.putFourKeys(693, this, "Debugger got control C.", 694,
                "Debugger printed exception on control C.", 695, "Debugger received Routing Information Protocol (RIP) exception.", 696,
                "Debugger received control break.");
        // Keys 697 to 700.
        BasicCalculations.putFourKeys(697, this, "Debugger command communication exception.", 698,
                "{Object Exists} An attempt was made to create an object and the object name already existed.", 699,
                "{Thread Suspended} A thread termination occurred while the thread was suspended. The thread was resumed and termination proceeded.", 700,
                "{Image Relocated} An image file could not be mapped at the address specified in the image file. Local fixes must be performed on this image.");
        // Keys 701 to 704; 703 has both %1!hs! and %2!hs!.
        BasicCalculations.putFourKeys(701, this, "This informational level status indicates that a specified registry subtree transaction state did not yet exist and had to be created.", 702,
                "{Segment Load} A virtual DOS machine (VDM) is loading, unloading, or moving an MS-DOS or Win16 program segment image. An exception is raised so a debugger can load, unload, or track symbols and breakpoints within these 16-bit segments.", 703,
                "{Invalid Current Directory} The process cannot switch to the startup current directory %1!hs!. Select OK to set current directory to %2!hs!, or select CANCEL to exit.", 704,
                "{Redundant Read} To satisfy a read request, the NT fault-tolerant file system successfully read the requested data from a redundant copy. This was done because the file system encountered a failure on a member of the fault-tolerant volume, but it was unable to reassign the failing area of the device.");
        // Keys 705 to 708.
        BasicCalculations.putFourKeys(705, this, "{Redundant Write} To satisfy a write request, the Windows\u043f\u0457\u0405NT fault-tolerant file system successfully wrote a redundant copy of the information. This was done because the file system encountered a failure on a member of the fault-tolerant volume, but it was not able to reassign the failing area of the device.", 706,
                "{Machine Type Mismatch} The image file %1!hs! is valid, but is for a machine type other than the current machine. Select OK to continue, or CANCEL to fail the DLL load.", 707,
                "{Partial Data Received} The network transport returned partial data to its client. The remaining data will be sent later.", 708,
                "{Expedited Data Received} The network transport returned data to its client that was marked as expedited by the remote system.");
        // Keys 709 to 712. The text for 712 uses a %wZ marker instead of a numbered one, so a
        // caller that expands only numbered markers leaves it as is.
        BasicCalculations.putFourKeys(709, this, "{Partial Expedited Data Received} The network transport returned partial data to its client and this data was marked as expedited by the remote system. The remaining data will be sent later.", 710,
                "{TDI Event Done} The TDI indication has completed successfully.", 711,
                "{TDI Event Pending} The TDI indication has entered the pending state.", 712, "Checking file system on %wZ.");
        // 713, 714, 715 and 717 skip 716; 713 is almost all marker, so without expansion it shows
        // little.
        BasicCalculations.putFourKeys(713, this, "{Fatal Application Exit} %1!hs!.", 714,
                "The specified registry key is referenced by a predefined handle.", 715,
                "{Page Unlocked} The page protection of a locked page was changed to 'No Access' and the page was unlocked from memory and from the process.", 717,
                "{Page Locked} One of the pages to lock was already locked.");
        // 719, 720, 721 and 722 skip 718; 720 is a shorter form of the text for 706.
        BasicCalculations.putFourKeys(719, this, "The value already corresponds with a Win 32 error code.", 720,
                "{Machine Type Mismatch} The image file %1!hs! is valid, but is for a machine type other than the current machine.", 721,
                "A yield execution was performed and no thread was available to run.", 722, "The resume flag to a timer API was ignored.");
        // Keys 723 to 726; 724 ends without a period, exactly as given.
        BasicCalculations.putFourKeys(723, this, "The arbiter has deferred arbitration of these resources to its parent.", 724,
                "The inserted CardBus device cannot be started because of a configuration error on %1!hs!", 725,
                "The CPUs in this multiprocessor system are not all the same revision level. To use all processors the operating system restricts itself to the features of the least capable processor in the system. If problems occur with this system, contact the CPU manufacturer to see if this mix of processors is supported.", 726,
                "The system was put into hibernation.");
        // Keys 727 to 730; 728 uses %2 and %3 inside its parentheses.
        BasicCalculations.putFourKeys(727, this, "The system was resumed from hibernation.", 728,
                "Windows has detected that the system firmware (BIOS) was updated (previous firmware date = %2, current firmware date %3).", 729,
                "A device driver is leaking locked I/O pages, causing system degradation. The system has automatically enabled a tracking code to try and catch the culprit.", 730,
                "The system has awoken.");
        // 735, 740, 741 and 742; 731 to 734 and 736 to 739 have no text.
        BasicCalculations.putFourKeys(
            735, this, "The call failed because the handle associated with it was closed.",
            740, "The requested operation requires elevation.",
            741, "A reparse should be performed by the object manager because the name of the file resulted in a symbolic link.",
            742, "An open/create operation completed while an oplock break is underway.");
        // Keys 743 to 746.
        BasicCalculations.putFourKeys(
            743, this, "A new volume has been mounted by a file system.",
            744, "This success level status indicates that the transaction state already exists for the registry subtree, but that a transaction commit was previously aborted. The commit has now been completed.",
            745, "This indicates that a notify change request has been completed due to closing the handle which made the notify change request.",
            746, "{Connect Failure on Primary Transport} An attempt was made to connect to the remote server %1!hs! on the primary transport, but the connection failed. The computer was able to connect on a secondary transport.");
        // Keys 747 to 750; 748, 749 and 750 share one text, so only 747 reads differently here.
        BasicCalculations.putFourKeys(747, this, "Page fault was a transition fault.", 748, "Page fault was a demand zero fault.", 749,
                "Page fault was a demand zero fault.", 750, "Page fault was a demand zero fault.");
        // Keys 751 to 754.
        BasicCalculations.putFourKeys(751, this, "Page fault was satisfied by reading from a secondary storage device.", 752,
                "Cached page was locked during operation.", 753, "Crash dump exists in paging file.", 754,
                "Specified buffer contains all zeros.");
        // Keys 755 to 758; 755 repeats the text of 741 word for word.
        BasicCalculations.putFourKeys(
            755, this, "A reparse should be performed by the object manager because the name of the file resulted in a symbolic link.",
            756, "The device has succeeded a query-stop and its resource requirements have changed.",
            757, "The translator has translated these resources into the global space and no further translations should be performed.",
            758, "A process being terminated has no threads to terminate.");
        // Keys 759 to 762.
        BasicCalculations.putFourKeys(759, this, "The specified process is not part of a job.", 760,
                "The specified process is part of a job.", 761, "{Volume Shadow Copy Service} The system is now ready for hibernation.", 762,
                "A file system or file system filter driver has successfully completed an FsFilter operation.");
        // Keys 763 to 766.
        BasicCalculations.putFourKeys(763, this, "The specified interrupt vector was already connected.", 764,
                "The specified interrupt vector is still connected.", 765, "An operation is blocked waiting for an oplock.", 766,
                "Debugger handled exception.");
        // Keys 767 to 770.
        BasicCalculations.putFourKeys(
            767, this, "Debugger continued.",
            768, "An exception occurred in a user mode callback and the kernel callback frame should be removed.",
            769, "Compression is disabled for this volume.",
            770, "The data provider cannot fetch backward through a result set.");
        // Keys 771 to 774.
        BasicCalculations.putFourKeys(
            771, this, "The data provider cannot scroll backward through a result set.",
            772, "The data provider requires that previously fetched data is released before asking for more data.",
            773, "The data provider was not able to interpret the flags set for a column binding in an accessor.",
            774, "One or more errors occurred while processing the request.");
        // Keys 775 to 778.
        BasicCalculations.putFourKeys(775, this, "The implementation is not capable of performing the request.", 776,
                "The client of a component requested an operation that is not valid given the state of the component instance.", 777,
                "A version number could not be parsed.", 778, "The iterator's start position is invalid.");
        // Keys 779 to 782; 782 takes %2 and %3.
        BasicCalculations.putFourKeys(779, this, "The hardware has reported an uncorrectable memory error.", 780,
                "The attempted operation required self-healing to be enabled.", 781,
                "The Desktop heap encountered an error while allocating session memory. There is more information in the system event log.", 782,
                "The system power state is transitioning from %2 to %3.");
        // Keys 783 to 786; 783 needs %2, %3 and %4, and 785 and 786 each need %1 and %2.
        BasicCalculations.putFourKeys(783, this, "The system power state is transitioning from %2 to %3 but could enter %4.", 784,
                "A thread is getting dispatched with MCA EXCEPTION because of MCA.", 785,
                "Access to %1 is monitored by policy rule %2.", 786,
                "Access to %1 has been restricted by your administrator by policy rule %2.");
        // Keys 787 to 790; 788, 789 and 790 share a long opening but differ in the last sentence,
        // so they are distinct values.
        BasicCalculations.putFourKeys(787, this, "A valid hibernation file has been invalidated and should be abandoned.", 788,
                "{Delayed Write Failed} Windows was unable to save all the data for the file %1!hs!; the data has been lost. This error may be caused by network connectivity issues. Try to save this file elsewhere.", 789,
                "{Delayed Write Failed} Windows was unable to save all the data for the file %1!hs!; the data has been lost. This error was returned by the server on which the file exists. Try to save this file elsewhere.", 790,
                "{Delayed Write Failed} Windows was unable to save all the data for the file %1!hs!; the data has been lost. This error may be caused if the device has been removed or the media is write-protected.");
        // The keys jump from 790 to 994; nothing from 791 through 993 is named. 994 to 997 are
        // consecutive.
        BasicCalculations.putFourKeys(994, this, "Access to the extended attribute was denied.", 995,
                "The I/O operation has been aborted because of either a thread exit or an application request.", 996,
                "Overlapped I/O event is not in a signaled state.", 997, "Overlapped I/O operation is in progress.");
        // 998, 999, 1001 and 1002; 1000 is not passed.
        BasicCalculations.putFourKeys(998, this, "Invalid access to memory location.", 999, "Error performing in-page operation.", 1001,
                "Recursion too deep; the stack overflowed.", 1002, "The window cannot act on the sent message.");
        // Keys 1003 to 1006.
        BasicCalculations.putFourKeys(1003, this, "Cannot complete this function.", 1004, "Invalid flags.", 1005,
                "The volume does not contain a recognized file system. Be sure that all required file system drivers are loaded and that the volume is not corrupted.", 1006,
                "The volume for a file has been externally altered so that the opened file is no longer valid.");
        // Keys 1007 to 1010, starting the registry texts.
        BasicCalculations.putFourKeys(1007, this, "The requested operation cannot be performed in full-screen mode.", 1008,
                "An attempt was made to reference a token that does not exist.", 1009, "The configuration registry database is corrupt.", 1010,
                "The configuration registry key is invalid.");
        // Keys 1011 to 1014.
        BasicCalculations.putFourKeys(1011, this, "The configuration registry key could not be opened.", 1012,
                "The configuration registry key could not be read.", 1013, "The configuration registry key could not be written.", 1014,
                "One of the files in the registry database had to be recovered by use of a log or alternate copy. The recovery was successful.");
        // Keys 1015 to 1018; each long text stays one value.
        BasicCalculations.putFourKeys(1015, this, "The registry is corrupted. The structure of one of the files containing registry data is corrupted, or the system's memory image of the file is corrupted, or the file could not be recovered because the alternate copy or log was absent or corrupted.", 1016,
                "An I/O operation initiated by the registry failed and cannot be recovered. The registry could not read in, write out, or flush one of the files that contain the system's image of the registry.", 1017,
                "The system attempted to load or restore a file into the registry, but the specified file is not in a registry file format.", 1018,
                "Illegal operation attempted on a registry key that has been marked for deletion.");
        // Keys 1019 to 1022 end this run.
        BasicCalculations.putFourKeys(1019, this, "System could not allocate the required space in a registry log.", 1020,
                "Cannot create a symbolic link in a registry key that already has subkeys or values.", 1021,
                "Cannot create a stable subkey under a volatile parent key.", 1022,
                "A notify change request is being completed and the information is not being returned in the caller's buffer. The caller now needs to enumerate the files to find the changes.");
        // Keys 1051 to 1054; 1023 through 1050 have no entry from this constructor.
        BasicCalculations.putFourKeys(1051, this, "A stop control has been sent to a service that other running services are dependent on.", 1052,
                "The requested control is not valid for this service.", 1053,
                "The service did not respond to the start or control request in a timely fashion.", 1054,
                "A thread could not be created for the service.");
        // Keys 1055 to 1058, service texts.
        BasicCalculations.putFourKeys(1055, this, "The service database is locked.", 1056, "An instance of the service is already running.", 1057,
                "The account name is invalid or does not exist, or the password is invalid for the account name specified.", 1058,
                "The service cannot be started, either because it is disabled or because it has no enabled devices associated with it.");
        // Keys 1059 to 1062.
        BasicCalculations.putFourKeys(1059, this, "Circular service dependency was specified.", 1060,
                "The specified service does not exist as an installed service.", 1061,
                "The service cannot accept control messages at this time.", 1062, "The service has not been started.");
        // Keys 1063 to 1066.
        BasicCalculations.putFourKeys(1063, this, "The service process could not connect to the service controller.", 1064,
                "An exception occurred in the service when handling the control request.", 1065, "The database specified does not exist.", 1066,
                "The service has returned a service-specific error code.");
        // Keys 1067 to 1070.
        BasicCalculations.putFourKeys(1067, this, "The process terminated unexpectedly.", 1068,
                "The dependency service or group failed to start.", 1069, "The service did not start due to a logon failure.", 1070,
                "After starting, the service hung in a start-pending state.");
        // Keys 1071 to 1074.
        BasicCalculations.putFourKeys(1071, this, "The specified service database lock is invalid.", 1072,
                "The specified service has been marked for deletion.", 1073, "The specified service already exists.", 1074,
                "The system is currently running with the last-known-good configuration.");
        // Keys 1075 to 1078.
        BasicCalculations.putFourKeys(1075, this, "The dependency service does not exist or has been marked for deletion.", 1076,
                "The current boot has already been accepted for use as the last-known-good control set.", 1077,
                "No attempts to start the service have been made since the last boot.", 1078,
                "The name is already in use as either a service name or a service display name.");
        // Keys 1079 to 1082.
        BasicCalculations.putFourKeys(1079, this, "The account specified for this service is different from the account specified for other services running in the same process.", 1080,
                "Failure actions can only be set for Win32 services, not for drivers.", 1081,
                "This service runs in the same process as the service control manager. Therefore, the service control manager cannot take action if this service's process terminates unexpectedly.", 1082,
                "No recovery program has been configured for this service.");
        // 1083 and 1084, then 1100 and 1101; 1085 to 1099 are not named.
        BasicCalculations.putFourKeys(1083, this, "The executable program that this service is configured to run in does not implement the service.", 1084,
                "This service cannot be started in Safe Mode.", 1100, "The physical end of the tape has been reached.", 1101,
                "A tape access reached a filemark.");
        // Keys 1102 to 1105, tape texts.
        BasicCalculations.putFourKeys(1102, this, "The beginning of the tape or a partition was encountered.", 1103,
                "A tape access reached the end of a set of files.", 1104, "No more data is on the tape.", 1105,
                "Tape could not be partitioned.");
        // Keys 1106 to 1109.
        BasicCalculations.putFourKeys(1106, this, "When accessing a new tape of a multivolume partition, the current block size is incorrect.", 1107,
                "Tape partition information could not be found when loading a tape.", 1108,
                "Unable to lock the media eject mechanism.", 1109, "Unable to unload the media.");
        // Keys 1110 to 1113.
        BasicCalculations.putFourKeys(1110, this, "The media in the drive may have changed.", 1111, "The I/O bus was reset.", 1112,
                "No media in drive.", 1113, "No mapping for the Unicode character exists in the target multibyte code page.");
        // Keys 1114 to 1117.
        BasicCalculations.putFourKeys(1114, this, "A DLL initialization routine failed.", 1115, "A system shutdown is in progress.", 1116,
                "Unable to abort the system shutdown because no shutdown was in progress.", 1117,
                "The request could not be performed because of an I/O device error.");
        // Keys 1118 to 1121; the parentheses inside 1120 and 1121 are part of the text.
        BasicCalculations.putFourKeys(1118, this, "No serial device was successfully initialized. The serial driver will unload.", 1119,
                "Unable to open a device that was sharing an IRQ with other devices. At least one other device that uses that IRQ was already opened.", 1120,
                "A serial I/O operation was completed by another write to the serial port. (The IOCTL_SERIAL_XOFF_COUNTER reached zero.)", 1121,
                "A serial I/O operation completed because the time-out period expired. (The IOCTL_SERIAL_XOFF_COUNTER did not reach zero.)");
        // Keys 1122 to 1125.
        BasicCalculations.putFourKeys(1122, this, "No ID address mark was found on the floppy disk.", 1123,
                "Mismatch between the floppy disk sector ID field and the floppy disk controller track address.", 1124,
                "The floppy disk controller reported an error that is not recognized by the floppy disk driver.", 1125,
                "The floppy disk controller returned inconsistent results in its registers.");
        // Keys 1126 to 1129.
        BasicCalculations.putFourKeys(1126, this, "While accessing the hard disk, a recalibrate operation failed, even after retries.", 1127,
                "While accessing the hard disk, a disk operation failed even after retries.", 1128,
                "While accessing the hard disk, a disk controller reset was needed, but that also failed.", 1129,
                "Physical end of tape encountered.");
        // 1130, 1131, 1132 and 1140; 1133 to 1139 are missing.
        BasicCalculations.putFourKeys(1130, this, "Not enough server storage is available to process this command.", 1131,
                "A potential deadlock condition has been detected.", 1132,
                "The base address or the file offset specified does not have the proper alignment.", 1140,
                "An attempt to change the system power state was vetoed by another application or driver.");
        // 1141, 1142, 1150 and 1151; 1143 to 1149 are missing.
        BasicCalculations.putFourKeys(1141, this, "The system BIOS failed an attempt to change the system power state.", 1142,
                "An attempt was made to create more links on a file than the file system supports.", 1150,
                "The specified program requires a newer version of Windows.", 1151,
                "The specified program is not a Windows or MS-DOS program.");
        // Keys 1152 to 1155.
        BasicCalculations.putFourKeys(1152, this, "Cannot start more than one instance of the specified program.", 1153,
                "The specified program was written for an earlier version of Windows.", 1154,
                "One of the library files needed to run this application is damaged.", 1155,
                "No application is associated with the specified file for this operation.");
        // Keys 1156 to 1159.
        BasicCalculations.putFourKeys(1156, this, "An error occurred in sending the command to the application.", 1157,
                "One of the library files needed to run this application cannot be found.", 1158,
                "The current process has used all of its system allowance of handles for Windows manager objects.", 1159,
                "The message can be used only with synchronous operations.");
        // Keys 1160 to 1163.
        BasicCalculations.putFourKeys(1160, this, "The indicated source element has no media.", 1161,
                "The indicated destination element already contains media.", 1162, "The indicated element does not exist.", 1163,
                "The indicated element is part of a magazine that is not present.");
        // Keys 1164 to 1167.
        BasicCalculations.putFourKeys(1164, this, "The indicated device requires re-initialization due to hardware errors.", 1165,
                "The device has indicated that cleaning is required before further operations are attempted.", 1166,
                "The device has indicated that its door is open.", 1167, "The device is not connected.");
        // Keys 1168 to 1171.
        BasicCalculations.putFourKeys(1168, this, "Element not found.", 1169, "There was no match for the specified key in the index.", 1170,
                "The property set specified does not exist on the object.", 1171,
                "The point passed to GetMouseMovePoints is not in the buffer.");
        // 1172, 1173, 1175 and 1176 skip 1174.
        BasicCalculations.putFourKeys(1172, this, "The tracking (workstation) service is not running.", 1173,
                "The volume ID could not be found.", 1175, "Unable to remove the file to be replaced.", 1176,
                "Unable to move the replacement file to the file to be replaced. The file to be replaced has retained its original name.");
        // Keys 1177 to 1180; 1176 and 1177 differ only in their last sentence.
        BasicCalculations.putFourKeys(1177, this, "Unable to move the replacement file to the file to be replaced. The file to be replaced has been renamed using the backup name.", 1178,
                "The volume change journal is being deleted.", 1179, "The volume change journal is not active.", 1180,
                "A file was found, but it may not be the correct file.");
        // 1181, 1190, 1191 and 1200; 1182 to 1189 and 1192 to 1199 are not passed.
        BasicCalculations.putFourKeys(1181, this, "The journal entry has been deleted from the journal.", 1190,
                "A system shutdown has already been scheduled.", 1191,
                "The system shutdown cannot be initiated because there are other users logged on to the computer.", 1200,
                "The specified device name is invalid.");
        // Keys 1201 to 1204.
        BasicCalculations.putFourKeys(1201, this, "The device is not currently connected but it is a remembered connection.", 1202,
                "The local device name has a remembered connection to another network resource.", 1203,
                "The network path was either typed incorrectly, does not exist, or the network provider is not currently available. Try retyping the path or contact your network administrator.", 1204,
                "The specified network provider name is invalid.");
        // Keys 1205 to 1208.
        BasicCalculations.putFourKeys(1205, this, "Unable to open the network connection profile.", 1206,
                "The network connection profile is corrupted.", 1207, "Cannot enumerate a noncontainer.", 1208,
                "An extended error has occurred.");
        // Keys 1209 to 1212, texts about invalid name formats.
        BasicCalculations.putFourKeys(1209, this, "The format of the specified group name is invalid.", 1210,
                "The format of the specified computer name is invalid.", 1211, "The format of the specified event name is invalid.", 1212,
                "The format of the specified domain name is invalid.");
        // Keys 1213 to 1216.
        BasicCalculations.putFourKeys(1213, this, "The format of the specified service name is invalid.", 1214,
                "The format of the specified network name is invalid.", 1215, "The format of the specified share name is invalid.", 1216,
                "The format of the specified password is invalid.");
        // Keys 1217 to 1220.
        BasicCalculations.putFourKeys(1217, this, "The format of the specified message name is invalid.", 1218,
                "The format of the specified message destination is invalid.", 1219,
                "Multiple connections to a server or shared resource by the same user, using more than one user name, are not allowed. Disconnect all previous connections to the server or shared resource and try again.", 1220,
                "An attempt was made to establish a session to a network server, but there are already too many sessions established to that server.");
        // Keys 1221 to 1224.
        BasicCalculations.putFourKeys(1221, this, "The workgroup or domain name is already in use by another computer on the network.", 1222,
                "The network is not present or not started.", 1223, "The operation was canceled by the user.", 1224,
                "The requested operation cannot be performed on a file with a user-mapped section open.");
        // Keys 1225 to 1228.
        BasicCalculations.putFourKeys(1225, this, "The remote system refused the network connection.", 1226,
                "The network connection was gracefully closed.", 1227,
                "The network transport endpoint already has an address associated with it.", 1228,
                "An address has not yet been associated with the network endpoint.");
        // Keys 1229 to 1232; 1231 and 1232 hold the same text.
        BasicCalculations.putFourKeys(1229, this, "An operation was attempted on a nonexistent network connection.", 1230,
                "An invalid operation was attempted on an active network connection.", 1231,
                "The network location cannot be reached. For information about network troubleshooting, see Windows Help.", 1232,
                "The network location cannot be reached. For information about network troubleshooting, see Windows Help.");
        // Keys 1233 to 1236; 1233 repeats the text of 1231 and 1232, so three keys share it.
        BasicCalculations.putFourKeys(1233, this, "The network location cannot be reached. For information about network troubleshooting, see Windows Help.", 1234,
                "No service is operating at the destination network endpoint on the remote system.", 1235,
                "The request was aborted.", 1236, "The network connection was aborted by the local system.");
        // Keys 1237 to 1240.
        BasicCalculations.putFourKeys(1237, this, "The operation could not be completed. A retry should be performed.", 1238,
                "A connection to the server could not be made because the limit on the number of concurrent connections for this account has been reached.", 1239,
                "Attempting to log on during an unauthorized time of day for this account.", 1240,
                "The account is not authorized to log on from this station.");
        // Keys 1241 to 1244.
        BasicCalculations.putFourKeys(1241, this, "The network address could not be used for the operation requested.", 1242,
                "The service is already registered.", 1243, "The specified service does not exist.", 1244,
                "The operation being requested was not performed because the user has not been authenticated.");
        // Keys 1245 to 1248.
        BasicCalculations.putFourKeys(1245, this, "The operation being requested was not performed because the user has not logged on to the network. The specified service does not exist.", 1246,
                "Continue with work in progress.", 1247, "An attempt was made to perform an initialization operation when initialization has already been completed.", 1248,
                "No more local devices.");
        // Keys 1249 to 1252.
        BasicCalculations.putFourKeys(1249, this, "The specified site does not exist.", 1250,
                "A domain controller with the specified name already exists.", 1251, "This operation is supported only when you are connected to the server.", 1252,
                "The group policy framework should call the extension even if there are no changes.");
        // Keys 1253 to 1256.
        BasicCalculations.putFourKeys(1253, this, "The specified user does not have a valid profile.", 1254,
                "This operation is not supported on a computer running Windows Server\u043f\u0457\u04052003 for Small Business Server.", 1255,
                "The server machine is shutting down.", 1256, "The remote system is not available. For information about network troubleshooting, see Windows Help.");
        // Keys 1257 to 1260.
        BasicCalculations.putFourKeys(1257, this, "The security identifier provided is not from an account domain.", 1258,
                "The security identifier provided does not have a domain component.", 1259,
                "AppHelp dialog canceled, thus preventing the application from starting.", 1260,
                "This program is blocked by Group Policy. For more information, contact your system administrator.");
        // Keys 1261 to 1264.
        BasicCalculations.putFourKeys(1261, this, "A program attempt to use an invalid register value. Normally caused by an uninitialized register. This error is Itanium specific.", 1262,
                "The share is currently offline or does not exist.", 1263,
                "The Kerberos protocol encountered an error while validating the KDC certificate during smartcard logon. There is more information in the system event log.", 1264,
                "The Kerberos protocol encountered an error while attempting to utilize the smartcard subsystem.");
        // 1265, 1271, 1273 and 1274; 1266 to 1270 and 1272 are missing.
        BasicCalculations.putFourKeys(1265, this, "The system detected a possible attempt to compromise security. Ensure that you can contact the server that authenticated you.", 1271,
                "The machine is locked and cannot be shut down without the force option.", 1273, "An application-defined callback gave invalid data when called.", 1274,
                "The Group Policy framework should call the extension in the synchronous foreground policy refresh.");
        // Keys 1275 to 1278.
        BasicCalculations.putFourKeys(1275, this, "This driver has been blocked from loading.", 1276,
                "A DLL referenced a module that was neither a DLL nor the process's executable image.", 1277,
                "Windows cannot open this program because it has been disabled.", 1278,
                "Windows cannot open this program because the license enforcement system has been tampered with or become corrupted.");
        // Keys 1279 to 1282.
        BasicCalculations.putFourKeys(1279, this, "A transaction recover failed.", 1280, "The current thread has already been converted to a fiber.", 1281,
                "The current thread has already been converted from a fiber.", 1282,
                "The system detected an overrun of a stack-based buffer in this application. This overrun could potentially allow a malicious user to gain control of this application.");
        // Keys 1283 to 1286; 1286 begins with %1.
        BasicCalculations.putFourKeys(1283, this, "Data present in one of the parameters is more than the function can operate on.", 1284,
                "An attempt to perform an operation on a debug object failed because the object is in the process of being deleted.", 1285,
                "An attempt to delay-load a .dll or get a function address in a delay-loaded .dll failed.", 1286,
                "%1 is a 16-bit application. You do not have permissions to execute 16-bit applications. Check your permissions with your system administrator.");
        // Keys 1287 to 1290.
        BasicCalculations.putFourKeys(1287, this, "Insufficient information exists to identify the cause of failure.", 1288,
                "The parameter passed to a C runtime function is incorrect.", 1289,
                "The operation occurred beyond the valid data length of the file.", 1290,
                "The service start failed because one or more services in the same process have an incompatible service SID type setting. A service with a restricted service SID type can only coexist in the same process with other services with a restricted SID type.");
        // Keys 1291 to 1294.
        BasicCalculations.putFourKeys(1291, this, "The process hosting the driver for this device has been terminated.", 1292,
                "An operation attempted to exceed an implementation-defined limit.", 1293,
                "Either the target process, or the target thread's containing process, is a protected process.", 1294,
                "The service notification client is lagging too far behind the current state of services in the machine.");
        // 1295, 1296, 1297 and 1299 skip 1298.
        BasicCalculations.putFourKeys(1295, this, "An operation failed because the storage quota was exceeded.", 1296,
                "An operation failed because the content was blocked.", 1297,
                "A privilege that the service requires to function properly does not exist in the service account configuration. You may use the Services Microsoft Management Console (MMC) snap-in (Services.msc) and the Local Security Settings MMC snap-in (Secpol.msc) to view the service configuration and the account configuration.", 1299,
                "Indicates a particular SID may not be assigned as the label of an object.");
        // Keys 1300 to 1303, the first of a long unbroken security run.
        BasicCalculations.putFourKeys(1300, this, "Not all privileges or groups referenced are assigned to the caller.", 1301,
                "Some mapping between account names and SIDs was not done.", 1302, "No system quota limits are specifically set for this account.", 1303,
                "No encryption key is available. A well-known encryption key was returned.");
        // Keys 1304 to 1307.
        BasicCalculations.putFourKeys(1304, this, "The password is too complex to be converted to a LAN Manager password. The LAN Manager password returned is a null string.", 1305,
                "The revision level is unknown.", 1306, "Indicates two revision levels are incompatible.", 1307,
                "This SID may not be assigned as the owner of this object.");
        // Keys 1308 to 1311.
        BasicCalculations.putFourKeys(1308, this, "This SID may not be assigned as the primary group of an object.", 1309,
                "An attempt has been made to operate on an impersonation token by a thread that is not currently impersonating a client.", 1310,
                "The group may not be disabled.", 1311, "There are currently no logon servers available to service the logon request.");
        // Keys 1312 to 1315.
        BasicCalculations.putFourKeys(1312, this, "A specified logon session does not exist. It may already have been terminated.", 1313,
                "A specified privilege does not exist.", 1314, "A required privilege is not held by the client.", 1315,
                "The name provided is not a properly formed account name.");
        // Keys 1316 to 1319.
        BasicCalculations.putFourKeys(1316, this, "The specified account already exists.", 1317,
                "The specified account does not exist.", 1318, "The specified group already exists.", 1319,
                "The specified group does not exist.");
        // Keys 1320 to 1323.
        BasicCalculations.putFourKeys(1320, this, "Either the specified user account is already a member of the specified group, or the specified group cannot be deleted because it contains a member.", 1321,
                "The specified user account is not a member of the specified group account.", 1322,
                "The last remaining administration account cannot be disabled or deleted.", 1323,
                "Unable to update the password. The value provided as the current password is incorrect.");
        // Keys 1324 to 1327.
        BasicCalculations.putFourKeys(1324, this, "Unable to update the password. The value provided for the new password contains values that are not allowed in passwords.", 1325,
                "Unable to update the password. The value provided for the new password does not meet the length, complexity, or history requirements of the domain.", 1326,
                "Logon failure: Unknown user name or bad password.", 1327,
                "Logon failure: User account restriction. Possible reasons are blank passwords not allowed, logon hour restrictions, or a policy restriction has been enforced.");
        // Keys 1328 to 1331.
        BasicCalculations.putFourKeys(1328, this, "Logon failure: Account logon time restriction violation.", 1329,
                "Logon failure: User not allowed to log on to this computer.", 1330,
                "Logon failure: The specified account password has expired.", 1331,
                "Logon failure: Account currently disabled.");
        // Keys 1332 to 1335.
        BasicCalculations.putFourKeys(1332, this, "No mapping between account names and SIDs was done.", 1333,
                "Too many local user identifiers (LUIDs) were requested at one time.", 1334, "No more LUIDs are available.", 1335,
                "The sub-authority part of an SID is invalid for this particular use.");
        // 1336, 1337, 1338 and 1340 skip 1339.
        BasicCalculations.putFourKeys(1336, this, "The ACL structure is invalid.", 1337, "The SID structure is invalid.", 1338,
                "The security descriptor structure is invalid.", 1340, "The inherited ACL or ACE could not be built.");
        // Keys 1341 to 1344.
        BasicCalculations.putFourKeys(
            1341, this, "The server is currently disabled.",
            1342, "The server is currently enabled.",
            1343, "The value provided was an invalid value for an identifier authority.",
            1344, "No more memory is available for security information updates.");
        // Keys 1345 to 1348.
        BasicCalculations.putFourKeys(1345, this, "The specified attributes are invalid, or incompatible with the attributes for the group as a whole.", 1346,
                "Either a required impersonation level was not provided, or the provided impersonation level is invalid.", 1347,
                "Cannot open an anonymous level security token.", 1348, "The validation information class requested was invalid.");
        // Keys 1349 to 1352.
        BasicCalculations.putFourKeys(1349, this, "The type of the token is inappropriate for its attempted use.", 1350,
                "Unable to perform a security operation on an object that has no associated security.", 1351,
                "Configuration information could not be read from the domain controller, either because the machine is unavailable, or access has been denied.", 1352,
                "The SAM or local security authority (LSA) server was in the wrong state to perform the security operation.");
        // Keys 1353 to 1356.
        BasicCalculations.putFourKeys(1353, this, "The domain was in the wrong state to perform the security operation.", 1354,
                "This operation is only allowed for the PDC of the domain.", 1355,
                "The specified domain either does not exist or could not be contacted.", 1356,
                "The specified domain already exists.");
        // Keys 1357 to 1360.
        BasicCalculations.putFourKeys(1357, this, "An attempt was made to exceed the limit on the number of domains per server.", 1358,
                "Unable to complete the requested operation because of either a catastrophic media failure or a data structure corruption on the disk.", 1359,
                "An internal error occurred.", 1360,
                "Generic access types were contained in an access mask that should already be mapped to nongeneric types.");
        // Keys 1361 to 1364.
        BasicCalculations.putFourKeys(1361, this, "A security descriptor is not in the right format (absolute or self-relative).", 1362,
                "The requested action is restricted for use by logon processes only. The calling process has not registered as a logon process.", 1363,
                "Cannot start a new logon session with an ID that is already in use.", 1364, "A specified authentication package is unknown.");
        // Keys 1365 to 1368.
        BasicCalculations.putFourKeys(1365, this, "The logon session is not in a state that is consistent with the requested operation.", 1366,
                "The logon session ID is already in use.", 1367, "A logon request contained an invalid logon type value.", 1368,
                "Unable to impersonate using a named pipe until data has been read from that pipe.");
        // Keys 1369 to 1372.
        BasicCalculations.putFourKeys(1369, this, "The transaction state of a registry subtree is incompatible with the requested operation.", 1370,
                "An internal security database corruption has been encountered.", 1371,
                "Cannot perform this operation on built-in accounts.", 1372,
                "Cannot perform this operation on this built-in special group.");
        // Keys 1373 to 1376.
        BasicCalculations.putFourKeys(1373, this, "Cannot perform this operation on this built-in special user.", 1374,
                "The user cannot be removed from a group because the group is currently the user's primary group.", 1375,
                "The token is already in use as a primary token.", 1376, "The specified local group does not exist.");
        // Keys 1377 to 1380.
        BasicCalculations.putFourKeys(1377, this, "The specified account name is not a member of the group.", 1378,
                "The specified account name is already a member of the group.", 1379, "The specified local group already exists.", 1380,
                "Logon failure: The user has not been granted the requested logon type at this computer.");
        // Keys 1381 to 1384.
        BasicCalculations.putFourKeys(1381, this, "The maximum number of secrets that may be stored in a single system has been exceeded.", 1382,
                "The length of a secret exceeds the maximum length allowed.", 1383,
                "The local security authority database contains an internal inconsistency.", 1384,
                "During a logon attempt, the user's security context accumulated too many SIDs.");
        // Keys 1385 to 1388; 1385 holds the same logon text as 1380.
        BasicCalculations.putFourKeys(
            1385, this, "Logon failure: The user has not been granted the requested logon type at this computer.",
            1386, "A cross-encrypted password is necessary to change a user password.",
            1387, "A member could not be added to or removed from the local group because the member does not exist.",
            1388, "A new member could not be added to a local group because the member has the wrong account type.");
        // Keys 1389 to 1392; 1390 differs from 1386 only by "this" and "a".
        BasicCalculations.putFourKeys(1389, this, "Too many SIDs have been specified.", 1390,
                "A cross-encrypted password is necessary to change this user password.", 1391,
                "Indicates an ACL contains no inheritable components.", 1392,
                "The file or directory is corrupted and unreadable.");
        // Keys 1393 to 1396.
        BasicCalculations.putFourKeys(1393, this, "The disk structure is corrupted and unreadable.", 1394,
                "There is no user session key for the specified logon session.", 1395,
                "The service being accessed is licensed for a particular number of connections. No more connections can be made to the service at this time because the service has accepted the maximum number of connections.", 1396,
                "Logon failure: The target account name is incorrect.");
        // Keys 1397 to 1400; 1400 starts the window-handle texts.
        BasicCalculations.putFourKeys(1397, this, "Mutual authentication failed. The server's password is out of date at the domain controller.", 1398,
                "There is a time and/or date difference between the client and server.", 1399,
                "This operation cannot be performed on the current domain.", 1400, "Invalid window handle.");
        // Keys 1401 to 1404.
        BasicCalculations.putFourKeys(1401, this, "Invalid menu handle.", 1402, "Invalid cursor handle.", 1403,
                "Invalid accelerator table handle.", 1404, "Invalid hook handle.");
        // Keys 1405 to 1408.
        BasicCalculations.putFourKeys(1405, this, "Invalid handle to a multiple-window position structure.", 1406,
                "Cannot create a top-level child window.", 1407, "Cannot find window class.", 1408,
                "Invalid window; it belongs to other thread.");
        // Keys 1409 to 1412.
        BasicCalculations.putFourKeys(1409, this, "Hot key is already registered.", 1410, "Class already exists.", 1411,
                "Class does not exist.", 1412, "Class still has open windows.");
        // Keys 1413 to 1416.
        BasicCalculations.putFourKeys(1413, this, "Invalid index.", 1414, "Invalid icon handle.", 1415,
                "Using private DIALOG window words.", 1416, "The list box identifier was not found.");
        // Keys 1417 to 1420.
        BasicCalculations.putFourKeys(1417, this, "No wildcards were found.", 1418, "Thread does not have a clipboard open.", 1419,
                "Hot key is not registered.", 1420, "The window is not a valid dialog window.");
        // Keys 1421 to 1424; 1424 states a limit as plain text, and nothing here checks it.
        BasicCalculations.putFourKeys(1421, this, "Control ID not found.", 1422,
                "Invalid message for a combo box because it does not have an edit control.", 1423,
                "The window is not a combo box.", 1424, "Height must be less than 256.");
        // Keys 1425 to 1428.
        BasicCalculations.putFourKeys(1425, this, "Invalid device context (DC) handle.", 1426, "Invalid hook procedure type.", 1427,
                "Invalid hook procedure.", 1428, "Cannot set nonlocal hook without a module handle.");
        // Keys 1429 to 1432.
        BasicCalculations.putFourKeys(1429, this, "This hook procedure can only be set globally.", 1430,
                "The journal hook procedure is already installed.", 1431, "The hook procedure is not installed.", 1432,
                "Invalid message for single-selection list box.");
        // Keys 1433 to 1436.
        BasicCalculations.putFourKeys(1433, this, "LB_SETCOUNT sent to non-lazy list box.", 1434,
                "This list box does not support tab stops.", 1435, "Cannot destroy object created by another thread.", 1436,
                "Child windows cannot have menus.");
        // Keys 1437 to 1440; 1439 keeps the wildcard in SPI_* as text.
        BasicCalculations.putFourKeys(1437, this, "The window does not have a system menu.", 1438,
                "Invalid message box style.", 1439, "Invalid system-wide (SPI_*) parameter.", 1440,
                "Screen already locked.");
        // Keys 1441 to 1444.
        BasicCalculations.putFourKeys(1441, this, "All handles to windows in a multiple-window position structure must have the same parent.", 1442,
                "The window is not a child window.", 1443, "Invalid GW_* command.", 1444, "Invalid thread identifier.");
        // Keys 1445 to 1448.
        BasicCalculations.putFourKeys(1445, this, "Cannot process a message from a window that is not a multiple document interface (MDI) window.", 1446,
                "Pop-up menu already active.", 1447, "The window does not have scroll bars.", 1448,
                "Scroll bar range cannot be greater than MAXLONG.");
        // Keys 1449 to 1452; 1450, 1451 and 1452 share one text.
        BasicCalculations.putFourKeys(
            1449, this, "Cannot show or remove the window in the way specified.",
            1450, "Insufficient system resources exist to complete the requested service.",
            1451, "Insufficient system resources exist to complete the requested service.",
            1452, "Insufficient system resources exist to complete the requested service.");
        // Keys 1453 to 1456; 1453 and 1454 share one text.
        BasicCalculations.putFourKeys(
            1453, this, "Insufficient quota to complete the requested service.",
            1454, "Insufficient quota to complete the requested service.",
            1455, "The paging file is too small for this operation to complete.",
            1456, "A menu item was not found.");
        // Keys 1457 to 1460.
        BasicCalculations.putFourKeys(1457, this, "Invalid keyboard layout handle.", 1458, "Hook type not allowed.", 1459,
                "This operation requires an interactive window station.", 1460,
                "This operation returned because the time-out period expired.");
        // Keys 1461 to 1464 end the window run.
        BasicCalculations.putFourKeys(1461, this, "Invalid monitor handle.", 1462, "Incorrect size argument.", 1463,
                "The symbolic link cannot be followed because its type is disabled.", 1464,
                "This application does not support the current operation on symbolic links.");
        // Keys 1500 to 1503; 1465 to 1499 are not named.
        BasicCalculations.putFourKeys(1500, this, "The event log file is corrupted.", 1501,
                "No event log file could be opened, so the event logging service did not start.", 1502,
                "The event log file is full.", 1503, "The event log file has changed between read operations.");
        // 1550, 1551, 1552 and 1601; 1504 to 1549 and 1553 to 1600 are not passed.
        BasicCalculations.putFourKeys(1550, this, "The specified task name is invalid.", 1551,
                "The specified task index is invalid.", 1552, "The specified thread is already joining a task.", 1601,
                "The Windows Installer service could not be accessed. This can occur if the Windows Installer is not correctly installed. Contact your support personnel for assistance.");
        // Keys 1602 to 1605, installer texts.
        BasicCalculations.putFourKeys(1602, this, "User canceled installation.", 1603, "Fatal error during installation.", 1604,
                "Installation suspended, incomplete.", 1605,
                "This action is valid only for products that are currently installed.");
        // Keys 1606 to 1609.
        BasicCalculations.putFourKeys(1606, this, "Feature ID not registered.", 1607, "Component ID not registered.", 1608,
                "Unknown property.", 1609, "Handle is in an invalid state.");
        // Keys 1610 to 1613.
        BasicCalculations.putFourKeys(1610, this, "The configuration data for this product is corrupt. Contact your support personnel.", 1611,
                "Component qualifier not present.", 1612,
                "The installation source for this product is not available. Verify that the source exists and that you can access it.", 1613,
                "This installation package cannot be installed by the Windows Installer service. You must install a Windows service pack that contains a newer version of the Windows Installer service.");
        // Keys 1614 to 1617.
        BasicCalculations.putFourKeys(1614, this, "Product is uninstalled.", 1615, "SQL query syntax invalid or unsupported.", 1616,
                "Record field does not exist.", 1617, "The device has been removed.");
        // Keys 1618 to 1621.
        BasicCalculations.putFourKeys(1618, this, "Another installation is already in progress. Complete that installation before proceeding with this install.", 1619,
                "This installation package could not be opened. Verify that the package exists and that you can access it, or contact the application vendor to verify that this is a valid Windows Installer package.", 1620,
                "This installation package could not be opened. Contact the application vendor to verify that this is a valid Windows Installer package.", 1621,
                "There was an error starting the Windows Installer service user interface. Contact your support personnel.");
        // Keys 1622 to 1625.
        BasicCalculations.putFourKeys(1622, this, "Error opening installation log file. Verify that the specified log file location exists and that you can write to it.", 1623,
                "The language of this installation package is not supported by your system.", 1624,
                "Error applying transforms. Verify that the specified transform paths are valid.", 1625,
                "This installation is forbidden by system policy. Contact your system administrator.");
        // Keys 1626 to 1629.
        BasicCalculations.putFourKeys(1626, this, "Function could not be executed.", 1627, "Function failed during execution.", 1628,
                "Invalid or unknown table specified.", 1629, "Data supplied is of wrong type.");
        // Keys 1630 to 1633.
        BasicCalculations.putFourKeys(1630, this, "Data of this type is not supported.", 1631,
                "The Windows Installer service failed to start. Contact your support personnel.", 1632,
                "The Temp folder is on a drive that is full or is inaccessible. Free up space on the drive or verify that you have write permission on the Temp folder.", 1633,
                "This installation package is not supported by this processor type. Contact your product vendor.");
        // Keys 1634 to 1637.
        BasicCalculations.putFourKeys(1634, this, "Component not used on this computer.", 1635,
                "This update package could not be opened. Verify that the update package exists and that you can access it, or contact the application vendor to verify that this is a valid Windows Installer update package.", 1636,
                "This update package could not be opened. Contact the application vendor to verify that this is a valid Windows Installer update package.", 1637,
                "This update package cannot be processed by the Windows Installer service. You must install a Windows service pack that contains a newer version of the Windows Installer service.");
        // Keys 1638 to 1641. The text for 1641 reports success like key 0, so getting a text back
        // does not by itself mean a failure.
        BasicCalculations.putFourKeys(1638, this, "Another version of this product is already installed. Installation of this version cannot continue. To configure or remove the existing version of this product, use Add/Remove Programs in Control Panel.", 1639,
                "Invalid command-line argument. Consult the Windows Installer SDK for detailed command line help.", 1640,
                "Only administrators have permission to add, remove, or configure server software during a Terminal Services remote session. If you want to install or configure software on the server, contact your network administrator.", 1641,
                "The requested operation completed successfully. The system will be restarted so the changes can take effect.");
        // Keys 1642 to 1645.
        BasicCalculations.putFourKeys(1642, this, "The upgrade cannot be installed by the Windows Installer service because the program to be upgraded may be missing, or the upgrade may update a different version of the program. Verify that the program to be upgraded exists on your computer and that you have the correct upgrade.", 1643,
                "The update package is not permitted by a software restriction policy.", 1644,
                "One or more customizations are not permitted by a software restriction policy.", 1645,
                "The Windows Installer does not permit installation from a Remote Desktop Connection.");
        // Keys 1646 to 1649.
        BasicCalculations.putFourKeys(1646, this, "Uninstallation of the update package is not supported.", 1647,
                "The update is not applied to this product.", 1648, "No valid sequence could be found for the set of updates.", 1649,
                "Update removal was disallowed by policy.");
        // 1650, 1651, 1652 and 1700; 1653 to 1699 are missing.
        BasicCalculations.putFourKeys(1650, this, "The XML update data is invalid.", 1651,
                "Windows Installer does not permit updating of managed advertised products. At least one feature of the product must be installed before applying the update.", 1652,
                "The Windows Installer service is not accessible in Safe Mode. Try again when your computer is not in Safe Mode or you can use System Restore to return your machine to a previous good state.", 1700,
                "The string binding is invalid.");
        // Keys 1701 to 1704, the RPC texts.
        BasicCalculations.putFourKeys(1701, this, "The binding handle is not the correct type.", 1702, "The binding handle is invalid.", 1703,
                "The RPC protocol sequence is not supported.", 1704, "The RPC protocol sequence is invalid.");
        // Keys 1705 to 1708.
        BasicCalculations.putFourKeys(1705, this, "The string UUID is invalid.", 1706, "The endpoint format is invalid.", 1707,
                "The network address is invalid.", 1708, "No endpoint was found.");
        // Keys 1709 to 1712; the stray parenthesis in 1710 and 1711 is stored exactly as typed.
        BasicCalculations.putFourKeys(1709, this, "The time-out value is invalid.", 1710, "The object UUID) was not found.", 1711,
                "The object UUID) has already been registered.", 1712, "The type UUID has already been registered.");
        // Keys 1713 to 1716.
        BasicCalculations.putFourKeys(1713, this, "The RPC server is already listening.", 1714,
                "No protocol sequences have been registered.", 1715, "The RPC server is not listening.", 1716, "The manager type is unknown.");
        // Keys 1717 to 1720.
        BasicCalculations.putFourKeys(1717, this, "The interface is unknown.", 1718, "There are no bindings.", 1719,
                "There are no protocol sequences.", 1720, "The endpoint cannot be created.");
        // Keys 1721 to 1724.
        BasicCalculations.putFourKeys(1721, this, "Not enough resources are available to complete this operation.", 1722,
                "The RPC server is unavailable.", 1723, "The RPC server is too busy to complete this operation.", 1724,
                "The network options are invalid.");
        // Keys 1725 to 1728.
        BasicCalculations.putFourKeys(1725, this, "There are no RPCs active on this thread.", 1726, "The RPC failed.", 1727,
                "The RPC failed and did not execute.", 1728, "An RPC protocol error occurred.");
        // 1729, 1730, 1732 and 1733 skip 1731.
        BasicCalculations.putFourKeys(1729, this, "Access to the HTTP proxy is denied.", 1730,
                "The transfer syntax is not supported by the RPC server.", 1732, "The UUID type is not supported.", 1733,
                "The tag is invalid.");
        // Keys 1734 to 1737.
        BasicCalculations.putFourKeys(1734, this, "The array bounds are invalid.", 1735, "The binding does not contain an entry name.", 1736,
                "The name syntax is invalid.", 1737, "The name syntax is not supported.");
        // 1739 to 1742; 1738 is not named.
        BasicCalculations.putFourKeys(1739, this, "No network address is available to use to construct a UUID.", 1740,
                "The endpoint is a duplicate.", 1741, "The authentication type is unknown.", 1742,
                "The maximum number of calls is too small.");
        // Keys 1743 to 1746.
        BasicCalculations.putFourKeys(1743, this, "The string is too long.", 1744, "The RPC protocol sequence was not found.", 1745,
                "The procedure number is out of range.", 1746,
                "The binding does not contain any authentication information.");
        // Keys 1747 to 1750.
        BasicCalculations.putFourKeys(1747, this, "The authentication service is unknown.", 1748, "The authentication level is unknown.", 1749,
                "The security context is invalid.", 1750, "The authorization service is unknown.");
        // Keys 1751 to 1754.
        BasicCalculations.putFourKeys(1751, this, "The entry is invalid.", 1752, "The server endpoint cannot perform the operation.", 1753,
                "There are no more endpoints available from the endpoint mapper.", 1754, "No interfaces have been exported.");
        // Keys 1755 to 1758.
        BasicCalculations.putFourKeys(1755, this, "The entry name is incomplete.", 1756, "The version option is invalid.", 1757,
                "There are no more members.", 1758, "There is nothing to unexport.");
        // Keys 1759 to 1762.
        BasicCalculations.putFourKeys(1759, this, "The interface was not found.", 1760, "The entry already exists.", 1761,
                "The entry is not found.", 1762, "The name service is unavailable.");
        // Keys 1763 to 1766.
        BasicCalculations.putFourKeys(1763, this, "The network address family is invalid.", 1764,
                "The requested operation is not supported.", 1765, "No security context is available to allow impersonation.", 1766,
                "An internal error occurred in an RPC.");
        // Keys 1767 to 1770.
        BasicCalculations.putFourKeys(1767, this, "The RPC server attempted an integer division by zero.", 1768,
                "An addressing error occurred in the RPC server.", 1769,
                "A floating-point operation at the RPC server caused a division by zero.", 1770,
                "A floating-point underflow occurred at the RPC server.");
        // Keys 1771 to 1774; the byte count in 1774 is text only.
        BasicCalculations.putFourKeys(1771, this, "A floating-point overflow occurred at the RPC server.", 1772,
                "The list of RPC servers available for the binding of auto handles has been exhausted.", 1773,
                "Unable to open the character translation table file.", 1774,
                "The file containing the character translation table has fewer than 512 bytes.");
        // 1775, 1777, 1778 and 1779 skip 1776.
        BasicCalculations.putFourKeys(1775, this, "A null context handle was passed from the client to the host during an RPC.", 1777,
                "The context handle changed during an RPC.", 1778,
                "The binding handles passed to an RPC do not match.", 1779, "The stub is unable to get the RPC handle.");
        // Keys 1780 to 1783.
        BasicCalculations.putFourKeys(1780, this, "A null reference pointer was passed to the stub.", 1781,
                "The enumeration value is out of range.", 1782, "The byte count is too small.", 1783, "The stub received bad data.");
        // Keys 1784 to 1787.
        BasicCalculations.putFourKeys(1784, this, "The supplied user buffer is not valid for the requested operation.", 1785,
                "The disk media is not recognized. It may not be formatted.", 1786,
                "The workstation does not have a trust secret.", 1787,
                "The security database on the server does not have a computer account for this workstation trust relationship.");
        // Keys 1788 to 1791.
        BasicCalculations.putFourKeys(1788, this, "The trust relationship between the primary domain and the trusted domain failed.", 1789,
                "The trust relationship between this workstation and the primary domain failed.", 1790,
                "The network logon failed.", 1791, "An RPC is already in progress for this thread.");
        // Keys 1792 to 1795.
        BasicCalculations.putFourKeys(1792, this, "An attempt was made to log on, but the network logon service was not started.", 1793,
                "The user's account has expired.", 1794, "The redirector is in use and cannot be unloaded.", 1795,
                "The specified printer driver is already installed.");
        // Keys 1796 to 1799.
        BasicCalculations.putFourKeys(1796, this, "The specified port is unknown.", 1797, "The printer driver is unknown.", 1798,
                "The print processor is unknown.", 1799, "The specified separator file is invalid.");
        // Keys 1800 to 1803.
        BasicCalculations.putFourKeys(1800, this, "The specified priority is invalid.", 1801, "The printer name is invalid.", 1802,
                "The printer already exists.", 1803, "The printer command is invalid.");
        // Keys 1804 to 1807.
        BasicCalculations.putFourKeys(1804, this, "The specified data type is invalid.", 1805, "The environment specified is invalid.", 1806,
                "There are no more bindings.", 1807,
                "The account used is an interdomain trust account. Use your global user account or local user account to access this server.");
        // Keys 1808 to 1811; here `this` ends the line and the first text starts on the next, but
        // the argument order is the same as in the other calls.
        BasicCalculations.putFourKeys(1808, this,
                "The account used is a computer account. Use your global user account or local user account to access this server.", 1809,
                "The account used is a server trust account. Use your global user account or local user account to access this server.", 1810,
                "The name or SID of the domain specified is inconsistent with the trust information for that domain.", 1811,
                "The server is in use and cannot be unloaded.");
        // Keys 1812 to 1815.
        BasicCalculations.putFourKeys(1812, this, "The specified image file did not contain a resource section.", 1813,
                "The specified resource type cannot be found in the image file.", 1814,
                "The specified resource name cannot be found in the image file.", 1815,
                "The specified resource language ID cannot be found in the image file.");
        // Keys 1816 to 1819.
        BasicCalculations.putFourKeys(1816, this, "Not enough quota is available to process this command.", 1817, "No interfaces have been registered.", 1818,
                "The RPC was canceled.", 1819, "The binding handle does not contain all the required information.");
        // Keys 1820 to 1823.
        BasicCalculations.putFourKeys(1820, this, "A communications failure occurred during an RPC.", 1821,
                "The requested authentication level is not supported.", 1822, "No principal name is registered.", 1823,
                "The error specified is not a valid Windows RPC error code.");
        // Keys 1824 to 1827.
        BasicCalculations.putFourKeys(1824, this, "A UUID that is valid only on this computer has been allocated.", 1825,
                "A security package-specific error occurred.", 1826, "The thread is not canceled.", 1827,
                "Invalid operation on the encoding/decoding handle.");
        // Keys 1828 to 1831.
        BasicCalculations.putFourKeys(1828, this, "Incompatible version of the serializing package.", 1829,
                "Incompatible version of the RPC stub.", 1830, "The RPC pipe object is invalid or corrupted.", 1831,
                "An invalid operation was attempted on an RPC pipe object.");
        // 1832, then 1898, 1899 and 1900; 1833 to 1897 are not passed.
        BasicCalculations.putFourKeys(1832, this, "Unsupported RPC pipe version.", 1898, "The group member was not found.", 1899,
                "The endpoint mapper database entry could not be created.", 1900, "The object UUID is the nil UUID.");
        // Keys 1901 to 1904.
        BasicCalculations.putFourKeys(1901, this, "The specified time is invalid.", 1902, "The specified form name is invalid.", 1903,
                "The specified form size is invalid.", 1904, "The specified printer handle is already being waited on.");
        // Keys 1905 to 1908.
        BasicCalculations.putFourKeys(1905, this, "The specified printer has been deleted.", 1906, "The state of the printer is invalid.", 1907,
                "The user's password must be changed before logging on the first time.", 1908,
                "Could not find the domain controller for this domain.");
        // Keys 1909 to 1912.
        BasicCalculations.putFourKeys(1909, this, "The referenced account is currently locked out and may not be logged on to.", 1910,
                "The object exporter specified was not found.", 1911, "The object specified was not found.", 1912,
                "The object set specified was not found.");
        // Keys 1913 to 1916.
        BasicCalculations.putFourKeys(1913, this, "Some data remains to be sent in the request buffer.", 1914,
                "Invalid asynchronous RPC handle.", 1915, "Invalid asynchronous RPC call handle for this operation.", 1916,
                "The RPC pipe object has already been closed.");
        // Keys 1917 to 1920.
        BasicCalculations.putFourKeys(1917, this, "The RPC call completed before all pipes were processed.", 1918,
                "No more data is available from the RPC pipe.", 1919,
                "No site name is available for this machine.", 1920, "The file cannot be accessed by the system.");
        // Keys 1921 to 1924.
        BasicCalculations.putFourKeys(1921, this, "The name of the file cannot be resolved by the system.", 1922,
                "The entry is not of the expected type.", 1923, "Not all object UUIDs could be exported to the specified entry.", 1924,
                "The interface could not be exported to the specified entry.");
        // Keys 1925 to 1928.
        BasicCalculations.putFourKeys(1925, this, "The specified profile entry could not be added.", 1926,
                "The specified profile element could not be added.", 1927, "The specified profile element could not be removed.", 1928,
                "The group element could not be added.");
        // Keys 1929 to 1932.
        BasicCalculations.putFourKeys(1929, this, "The group element could not be removed.", 1930,
                "The printer driver is not compatible with a policy enabled on your computer that blocks Windows\u043f\u0457\u0405NT 4.0 drivers.", 1931,
                "The context has expired and can no longer be used.", 1932,
                "The current user's delegated trust creation quota has been exceeded.");
        // Keys 1933 to 1936 close the run from 1898.
        BasicCalculations.putFourKeys(1933, this, "The total delegated trust creation quota has been exceeded.", 1934,
                "The current user's delegated trust deletion quota has been exceeded.", 1935,
                "Logon failure: The machine you are logging on to is protected by an authentication firewall. The specified account is not allowed to authenticate to the machine.", 1936,
                "Remote connections to the Print Spooler are blocked by a policy set on your machine.");
        // Keys 2000 to 2003; 1937 to 1999 are not named.
        BasicCalculations.putFourKeys(2000, this, "The pixel format is invalid.", 2001, "The specified driver is invalid.", 2002,
                "The window style or class attribute is invalid for this operation.", 2003,
                "The requested metafile operation is not supported.");
        // 2004, 2005, 2010 and 2011; 2006 to 2009 are missing.
        BasicCalculations.putFourKeys(2004, this, "The requested transformation operation is not supported.", 2005,
                "The requested clipping operation is not supported.", 2010, "The specified color management module is invalid.", 2011,
                "The specified color profile is invalid.");
        // Keys 2012 to 2015.
        BasicCalculations.putFourKeys(2012, this, "The specified tag was not found.", 2013, "A required tag is not present.", 2014,
                "The specified tag is already present.", 2015,
                "The specified color profile is not associated with any device.");
        // Keys 2016 to 2019.
        BasicCalculations.putFourKeys(2016, this, "The specified color profile was not found.", 2017, "The specified color space is invalid.", 2018,
                "Image Color Management is not enabled.", 2019, "There was an error while deleting the color transform.");
        // Keys 2020 to 2023.
        BasicCalculations.putFourKeys(2020, this, "The specified color transform is invalid.", 2021,
                "The specified transform does not match the bitmap's color space.", 2022,
                "The specified named color index is not present in the profile.", 2023,
                "The specified profile is intended for a device of a different type than the specified device.");
        // Keys 2102 to 2105; 2024 to 2101 are not passed.
        BasicCalculations.putFourKeys(2102, this, "The workstation driver is not installed.", 2103,
                "The server could not be located.", 2104,
                "An internal error occurred. The network cannot access a shared memory segment.", 2105,
                "A network resource shortage occurred.");
        // Keys 2106 to 2109; 2107 repeats the text of 1167.
        BasicCalculations.putFourKeys(2106, this, "This operation is not supported on workstations.", 2107,
                "The device is not connected.", 2108,
                "The network connection was made successfully, but the user had to be prompted for a password other than the one originally specified.", 2109,
                "The network connection was made successfully using default credentials.");
        // Keys 2114 to 2117; 2110 to 2113 are missing.
        BasicCalculations.putFourKeys(2114, this, "The Server service is not started.", 2115, "The queue is empty.", 2116,
                "The device or directory does not exist.", 2117, "The operation is invalid on a redirected resource.");
        // 2118, 2119, 2121 and 2122 skip 2120.
        BasicCalculations.putFourKeys(2118, this, "The name has already been shared.", 2119, "The server is currently out of the requested resource.", 2121,
                "Requested addition of items exceeds the maximum allowed.", 2122,
                "The Peer service supports only two simultaneous users.");
        // 2123, 2127, 2131 and 2136 leave gaps between each pair.
        BasicCalculations.putFourKeys(2123, this, "The API return buffer is too small.", 2127, "A remote API error occurred.", 2131,
                "An error occurred when opening or reading the configuration file.", 2136,
                "A general network error occurred.");
        // Keys 2137 to 2140; 2140 repeats the text of 1359.
        BasicCalculations.putFourKeys(2137, this, "The Workstation service is in an inconsistent state. Restart the computer before restarting the Workstation service.", 2138,
                "The Workstation service has not been started.", 2139,
                "The requested information is not available.", 2140,
                "An internal error occurred.");
        // Keys 2141 to 2144; 2145 is skipped before the next call.
        BasicCalculations.putFourKeys(2141, this, "The server is not configured for transactions.", 2142,
                "The requested API is not supported on the remote server.", 2143,
                "The event name is invalid.", 2144, "The computer name already exists on the network. Change it and reboot the computer.");
        // 2146, 2147, 2149 and 2150 skip 2148.
        BasicCalculations.putFourKeys(2146, this, "The specified component could not be found in the configuration information.", 2147,
                "The specified parameter could not be found in the configuration information.", 2149,
                "A line in the configuration file is too long.", 2150, "The printer does not exist.");
        // Keys 2151 to 2154.
        BasicCalculations.putFourKeys(2151, this, "The print job does not exist.", 2152, "The printer destination cannot be found.", 2153,
                "The printer destination already exists.", 2154, "The print queue already exists.");
        // Keys 2155 to 2158.
        BasicCalculations.putFourKeys(2155, this, "No more printers can be added.", 2156, "No more print jobs can be added.", 2157,
                "No more printer destinations can be added.", 2158,
                "This printer destination is idle and cannot accept control operations.");
        // Keys 2159 to 2162.
        BasicCalculations.putFourKeys(2159, this, "This printer destination request contains an invalid control function.", 2160,
                "The print processor is not responding.", 2161, "The spooler is not running.", 2162,
                "This operation cannot be performed on the print destination in its current state.");
        // Keys 2163 to 2166.
        BasicCalculations.putFourKeys(2163, this, "This operation cannot be performed on the print queue in its current state.", 2164,
                "This operation cannot be performed on the print job in its current state.", 2165,
                "A spooler memory allocation failure occurred.", 2166, "The device driver does not exist.");
        // 2167, 2168, 2180 and 2181; 2169 to 2179 are missing, and 2180 repeats the text of 1055.
        BasicCalculations.putFourKeys(2167, this, "The data type is not supported by the print processor.", 2168,
                "The print processor is not installed.", 2180, "The service database is locked.", 2181,
                "The service table is full.");
        // Keys 2182 to 2185; 2184 repeats the text of 1062.
        BasicCalculations.putFourKeys(2182, this, "The requested service has already been started.", 2183,
                "The service does not respond to control actions.", 2184, "The service has not been started.", 2185,
                "The service name is invalid.");
        // Keys 2186 to 2189.
        BasicCalculations.putFourKeys(2186, this, "The service is not responding to the control function.", 2187, "The service control is busy.", 2188,
                "The configuration file contains an invalid service program name.", 2189,
                "The service could not be controlled in its present state.");
        // Keys 2190 to 2193.
        BasicCalculations.putFourKeys(2190, this, "The service ended abnormally.", 2191,
                "The requested pause or stop is not valid for this service.", 2192,
                "The service control dispatcher could not find the service name in the dispatch table.", 2193,
                "The service control dispatcher pipe read failed.");
        // 2194, 2200, 2201 and 2202; 2195 to 2199 are missing.
        BasicCalculations.putFourKeys(2194, this, "A thread for the new service could not be created.", 2200,
                "This workstation is already logged on to the LAN.", 2201, "The workstation is not logged on to the LAN.", 2202,
                "The user name or group name parameter is invalid.");
        // Keys 2203 to 2206; 2204 and 2205 share a text.
        BasicCalculations.putFourKeys(2203, this, "The password parameter is invalid.", 2204,
                "The logon processor did not add the message alias.", 2205,
                "The logon processor did not add the message alias.", 2206,
                "@W The logoff processor did not delete the message alias.");
        // 2207, 2209, 2210 and 2211 skip 2208.
        BasicCalculations.putFourKeys(2207, this, "The logoff processor did not delete the message alias.", 2209,
                "Network logons are paused.", 2210, "A centralized logon server conflict occurred.", 2211,
                "The server is configured without a valid user path.");
        // 2212, 2214, 2215 and 2216 skip 2213.
        BasicCalculations.putFourKeys(2212, this, "An error occurred while loading or running the logon script.", 2214,
                "The logon server was not specified. The computer will be logged on as STANDALONE.", 2215,
                "The logon server could not be found.", 2216, "There is already a logon domain for this computer.");
        // 2217, 2219, 2220 and 2221 skip 2218.
        BasicCalculations.putFourKeys(2217, this, "The logon server could not validate the logon.", 2219,
                "The security database could not be found.", 2220, "The group name could not be found.", 2221,
                "The user name could not be found.");
        // Keys 2222 to 2225.
        BasicCalculations.putFourKeys(2222, this, "The resource name could not be found.", 2223, "The group already exists.", 2224,
                "The user account already exists.", 2225, "The resource permission list already exists.");
        // Keys 2226 to 2229.
        BasicCalculations.putFourKeys(2226, this, "This operation is allowed only on the PDC of the domain.", 2227,
                "The security database has not been started.", 2228, "There are too many names in the user accounts database.", 2229,
                "A disk I/O failure occurred.");
        // Keys 2230 to 2233; the 64-entry limit in 2230 is text only.
        BasicCalculations.putFourKeys(2230, this, "The limit of 64 entries per resource was exceeded.", 2231,
                "Deleting a user with a session is not allowed.", 2232, "The parent directory could not be located.", 2233,
                "Unable to add to the security database session cache segment.");
        // Keys 2234 to 2237.
        BasicCalculations.putFourKeys(2234, this, "This operation is not allowed on this special group.", 2235,
                "This user is not cached in the user accounts database session cache.", 2236,
                "The user already belongs to this group.", 2237, "The user does not belong to this group.");
        // Keys 2238 to 2241.
        BasicCalculations.putFourKeys(2238, this, "This user account is undefined.", 2239, "This user account has expired.", 2240,
                "The user is not allowed to log on from this workstation.", 2241, "The user is not allowed to log on at this time.");
        // Keys 2242 to 2245.
        BasicCalculations.putFourKeys(2242, this, "The password of this user has expired.", 2243,
                "The password of this user cannot change.", 2244, "This password cannot be used now.", 2245,
                "The password does not meet the password policy requirements. Check the minimum password length, password complexity, and password history requirements.");
        // Keys 2246 to 2249.
        BasicCalculations.putFourKeys(2246, this, "The password of this user is too recent to change.", 2247,
                "The security database is corrupted.", 2248,
                "No updates are necessary to this replicant network or local security database.", 2249,
                "This replicant database is outdated; synchronization is required.");
        // 2250, 2251, 2252 and 2270; 2253 to 2269 are missing.
        BasicCalculations.putFourKeys(2250, this, "The network connection could not be found.", 2251,
                "This asg_type is invalid.", 2252, "This device is currently being shared.", 2270,
                "The computer name could not be added as a message alias. The name may already exist on the network.");
        // Keys 2271 to 2274.
        BasicCalculations.putFourKeys(2271, this, "The Messenger service is already started.", 2272,
                "The Messenger service failed to start.", 2273, "The message alias could not be found on the network.", 2274,
                "This message alias has already been forwarded.");
        // Keys 2275 to 2278.
        BasicCalculations.putFourKeys(2275, this, "This message alias has been added but is still forwarded.", 2276,
                "This message alias already exists locally.", 2277, "The maximum number of added message aliases has been exceeded.", 2278,
                "The computer name could not be deleted.");
        // Keys 2279 to 2282.
        BasicCalculations.putFourKeys(2279, this, "Messages cannot be forwarded back to the same workstation.", 2280,
                "An error occurred in the domain message processor.", 2281,
                "The message was sent, but the recipient has paused the Messenger service.", 2282, "The message was sent but not received.");
        // Keys 2283 to 2286.
        BasicCalculations.putFourKeys(2283, this, "The message alias is currently in use. Try again later.", 2284,
                "The Messenger service has not been started.", 2285, "The name is not on the local computer.", 2286,
                "The forwarded message alias could not be found on the network.");
        // 2287, 2288, 2289 and 2294; 2290 to 2293 are missing.
        BasicCalculations.putFourKeys(2287, this, "The message alias table on the remote station is full.", 2288,
                "Messages for this alias are not currently being forwarded.", 2289, "The broadcast message was truncated.", 2294,
                "This is an invalid device name.");
        // 2295, 2297, 2298 and 2299 skip 2296.
        BasicCalculations.putFourKeys(2295, this, "A write fault occurred.", 2297, "A duplicate message alias exists on the network.", 2298,
                "This message alias will be deleted later.", 2299,
                "The message alias was not successfully deleted from all networks.");
        // 2300, 2310, 2311 and 2312; 2301 to 2309 are missing.
        BasicCalculations.putFourKeys(2300, this, "This operation is not supported on computers with multiple networks.", 2310,
                "This shared resource does not exist.", 2311, "This device is not shared.", 2312,
                "A session does not exist with that computer name.");
        // Keys 2314 to 2317; 2313 is skipped.
        BasicCalculations.putFourKeys(2314, this, "There is not an open file with that identification number.", 2315,
                "A failure occurred when executing a remote administration command.", 2316,
                "A failure occurred when opening a remote temporary file.", 2317,
                "The data returned from a remote administration command has been truncated to 64 KB.");
        // Keys 2318 to 2321.
        BasicCalculations.putFourKeys(2318, this, "This device cannot be shared as both a spooled and a nonspooled resource.", 2319,
                "The information in the list of servers may be incorrect.", 2320,
                "The computer is not active in this domain.", 2321,
                "The share must be removed from the Distributed File System (DFS) before it can be deleted.");
        // Keys 2331 to 2334; 2322 to 2330 are missing.
        BasicCalculations.putFourKeys(2331, this, "The operation is invalid for this device.", 2332,
                "This device cannot be shared.", 2333, "This device was not open.", 2334, "This device name list is invalid.");
        // 2335, 2337, 2338 and 2340 skip 2336 and 2339.
        BasicCalculations.putFourKeys(2335, this, "The queue priority is invalid.", 2337, "There are no shared communication devices.", 2338,
                "The queue you specified does not exist.", 2340, "This list of devices is invalid.");
        // 2341, 2342, 2343 and 2351; 2344 to 2350 are missing.
        BasicCalculations.putFourKeys(2341, this, "The requested device is invalid.", 2342,
                "This device is already in use by the spooler.", 2343,
                "This device is already in use as a communication device.", 2351, "This computer name is invalid.");
        // 2354, 2356, 2357 and 2362 leave several single and multiple gaps.
        BasicCalculations.putFourKeys(2354, this, "The string and prefix specified are too long.", 2356, "This path component is invalid.", 2357,
                "Could not determine the type of input.", 2362, "The buffer for types is not big enough.");
        // Keys 2370 to 2373.
        BasicCalculations.putFourKeys(2370, this, "Profile files cannot exceed 64 KB.", 2371,
                "The start offset is out of range.", 2372,
                "The system cannot delete current connections to network resources.", 2373,
                "The system was unable to parse the command line in this file.");
        // 2374, 2375, 2377 and 2378 skip 2376; 2377 carries %1.
        BasicCalculations.putFourKeys(2374, this, "An error occurred while loading the profile file.", 2375,
                "Errors occurred while saving the profile file. The profile was partially saved.", 2377, "Log file %1 is full.", 2378,
                "This log file has changed between reads.");
        // Keys 2379 to 2382; 2379 carries %1 in the same style as 2377.
        BasicCalculations.putFourKeys(2379, this, "Log file %1 is corrupt.", 2380, "The source path cannot be a directory.", 2381,
                "The source path is illegal.", 2382, "The destination path is illegal.");
        // 2383, 2385, 2389 and 2391, spaced apart.
        BasicCalculations.putFourKeys(2383, this, "The source and destination paths are on different servers.", 2385,
                "The Run server you requested is paused.", 2389,
                "An error occurred when communicating with a Run server.", 2391,
                "An error occurred when starting a background process.");
        // 2392, 2400, 2401 and 2402; 2393 to 2399 are missing.
        BasicCalculations.putFourKeys(2392, this, "The shared resource you are connected to could not be found.", 2400,
                "The LAN adapter number is invalid.", 2401, "There are open files on the connection.", 2402,
                "Active connections still exist.");
        // 2403, 2404, 2405 and 2430; 2406 to 2429 are missing.
        BasicCalculations.putFourKeys(2403, this, "This share name or password is invalid.", 2404,
                "The device is being accessed by an active process.", 2405, "The drive letter is in use locally.", 2430,
                "The specified client is already registered for the specified event.");
        // Keys 2431 to 2434.
        BasicCalculations.putFourKeys(2431, this, "The alert table is full.", 2432,
                "An invalid or nonexistent alert name was raised.", 2433, "The alert recipient is invalid.", 2434,
                "A user's session with this server has been deleted.");
        // 2440, 2450, 2451 and 2452.
        BasicCalculations.putFourKeys(2440, this, "The log file does not contain the requested record number.", 2450,
                "The user accounts database is not configured correctly.", 2451,
                "This operation is not permitted when the Net Logon service is running.", 2452,
                "This operation is not allowed on the last administrative account.");
        // Keys 2453 to 2456; 2453 repeats the text of 1908.
        BasicCalculations.putFourKeys(2453, this, "Could not find the domain controller for this domain.", 2454,
                "Could not set logon information for this user.", 2455, "The Net Logon service has not been started.", 2456,
                "Unable to add to the user accounts database.");
        // 2457, 2458, 2460 and 2461 skip 2459.
        BasicCalculations.putFourKeys(2457, this, "This server's clock is not synchronized with the PDC's clock.", 2458,
                "A password mismatch has been detected.", 2460, "The server identification does not specify a valid server.", 2461,
                "The session identification does not specify a valid session.");
        // Keys 2462 to 2465.
        BasicCalculations.putFourKeys(2462, this, "The connection identification does not specify a valid connection.", 2463,
                "There is no space for another entry in the table of available servers.", 2464,
                "The server has reached the maximum number of sessions it supports.", 2465,
                "The server has reached the maximum number of connections it supports.");
        // 2466, 2467, 2470 and 2480.
        BasicCalculations.putFourKeys(2466, this, "The server cannot open more files because it has reached its maximum number.", 2467,
                "There are no alternate servers registered on this server.", 2470,
                "Try the down-level (remote admin protocol) version of API instead.", 2480,
                "The uninterruptible power supply (UPS) driver could not be accessed by the UPS service.");
        // Keys 2481 to 2484.
        BasicCalculations.putFourKeys(2481, this, "The UPS service is not configured correctly.", 2482,
                "The UPS service could not access the specified Comm Port.", 2483,
                "The UPS indicated a line fail or low battery situation. Service not started.", 2484,
                "The UPS service failed to perform a system shut down.");
        // Keys 2500 to 2503.
        BasicCalculations.putFourKeys(2500, this, "The program below returned an MS-DOS error code.", 2501,
                "The program below needs more memory.", 2502, "The program below called an unsupported MS-DOS function.", 2503,
                "The workstation failed to boot.");
        // Keys 2504 to 2507.
        BasicCalculations.putFourKeys(2504, this, "The file below is corrupt.", 2505,
                "No loader is specified in the boot-block definition file.", 2506,
                "NetBIOS returned an error: The network control blocks (NCBs) and Server Message Block (SMB) are dumped above.", 2507,
                "A disk I/O error occurred.");
        // Keys 2508 to 2511.
        BasicCalculations.putFourKeys(2508, this, "Image parameter substitution failed.", 2509,
                "Too many image parameters cross disk sector boundaries.", 2510,
                "The image was not generated from an MS-DOS disk formatted with /S.", 2511,
                "Remote boot will be restarted later.");
        // Keys 2512 to 2515.
        BasicCalculations.putFourKeys(2512, this, "The call to the Remoteboot server failed.", 2513,
                "Cannot connect to the Remoteboot server.", 2514,
                "Cannot open image file on the Remoteboot server.", 2515, "Connecting to the Remoteboot server.");
        // Keys 2516 to 2519; 2516 repeats the text of 2515.
        BasicCalculations.putFourKeys(2516, this, "Connecting to the Remoteboot server.", 2517,
                "Remote boot service was stopped, check the error log for the cause of the problem.", 2518,
                "Remote boot startup failed; check the error log for the cause of the problem.", 2519,
                "A second connection to a Remoteboot resource is not allowed.");
        // 2550, 2610, 2611 and 2612; 2551 to 2609 are missing.
        BasicCalculations.putFourKeys(2550, this, "The browser service was configured with MaintainServerList=No.", 2610,
                "Service failed to start because none of the network adapters started with this service.", 2611,
                "Service failed to start due to bad startup information in the registry.", 2612,
                "Service failed to start because its database is absent or corrupt.");
        // Keys 2613 to 2616.
        BasicCalculations.putFourKeys(2613, this, "Service failed to start because the RPLFILES share is absent.", 2614,
                "Service failed to start because the RPLUSER group is absent.", 2615,
                "Cannot enumerate service records.", 2616, "Workstation record information has been corrupted.");
        // Keys 2617 to 2620.
        BasicCalculations.putFourKeys(2617, this, "Workstation record was not found.", 2618,
                "Workstation name is in use by some other workstation.", 2619,
                "Profile record information has been corrupted.", 2620, "Profile record was not found.");
        // Keys 2621 to 2624.
        BasicCalculations.putFourKeys(2621, this, "Profile name is in use by some other profile.", 2622,
                "There are workstations using this profile.", 2623,
                "Configuration record information has been corrupted.", 2624, "Configuration record was not found.");
        // Keys 2625 to 2628.
        BasicCalculations.putFourKeys(2625, this, "Adapter ID record information has been corrupted.", 2626,
                "An internal service error has occurred.", 2627, "Vendor ID record information has been corrupted.", 2628,
                "Boot block record information has been corrupted.");
        // Keys 2629 to 2632.
        BasicCalculations.putFourKeys(2629, this, "The user account for this workstation record is missing.", 2630,
                "The RPLUSER local group could not be found.", 2631, "Boot block record was not found.", 2632,
                "Chosen profile is incompatible with this workstation.");
        // Keys 2633 to 2636.
        BasicCalculations.putFourKeys(2633, this, "Chosen network adapter ID is in use by some other workstation.", 2634,
                "There are profiles using this configuration.", 2635,
                "There are workstations, profiles, or configurations using this boot block.", 2636,
                "Service failed to back up the Remoteboot database.");
        // Keys 2637 to 2640.
        BasicCalculations.putFourKeys(2637, this, "Adapter record was not found.", 2638, "Vendor record was not found.", 2639,
                "Vendor name is in use by some other vendor record.", 2640,
                "The boot name or vendor ID is in use by some other boot block record.");
        // 2641, 2660, 2661 and 2662; 2642 to 2659 are missing.
        BasicCalculations.putFourKeys(2641, this, "The configuration name is in use by some other configuration.", 2660,
                "The internal database maintained by the DFS service is corrupt.", 2661,
                "One of the records in the internal DFS database is corrupt.", 2662,
                "There is no DFS name whose entry path matches the input entry path.");
        // Keys 2663 to 2666.
        BasicCalculations.putFourKeys(2663, this, "A root or link with the given name already exists.", 2664,
                "The server share specified is already shared in the DFS.", 2665,
                "The indicated server share does not support the indicated DFS namespace.", 2666,
                "The operation is not valid in this portion of the namespace.");
        // Keys 2667 to 2670; 2667 repeats the text of 2666.
        BasicCalculations.putFourKeys(2667, this, "The operation is not valid in this portion of the namespace.", 2668,
                "The operation is ambiguous because the link has multiple servers.", 2669,
                "Unable to create a link.", 2670, "The server is not DFS-aware.");
        // Keys 2671 to 2674.
        BasicCalculations.putFourKeys(2671, this, "The specified rename target path is invalid.", 2672,
                "The specified DFS link is offline.", 2673, "The specified server is not a server for this link.", 2674,
                "A cycle in the DFS name was detected.");
        // Keys 2675 to 2678.
        BasicCalculations.putFourKeys(2675, this, "The operation is not supported on a server-based DFS.", 2676,
                "This link is already supported by the specified server share.", 2677,
                "Cannot remove the last server share supporting this root or link.", 2678,
                "The operation is not supported for an inter-DFS link.");
        // Keys 2679 to 2682.
        BasicCalculations.putFourKeys(2679, this, "The internal state of the DFS Service has become inconsistent.", 2680,
                "The DFS Service has been installed on the specified server.", 2681,
                "The DFS data being reconciled is identical.", 2682,
                "The DFS root cannot be deleted. Uninstall DFS if required.");
        // 2683, 2690, 2691 and 2692; 2684 to 2689 are missing.
        BasicCalculations.putFourKeys(2683, this, "A child or parent directory of the share is already in a DFS.", 2690,
                "DFS internal error.", 2691, "This machine is already joined to a domain.", 2692,
                "This machine is not currently joined to a domain.");
        // Keys 2693 to 2696.
        BasicCalculations.putFourKeys(2693, this, "This machine is a domain controller and cannot be unjoined from a domain.", 2694,
                "The destination domain controller does not support creating machine accounts in organizational units (OUs).", 2695,
                "The specified workgroup name is invalid.", 2696,
                "The specified computer name is incompatible with the default language used on the domain controller.");
        // 2697, 2698, 2701 and 2702 skip 2699 and 2700.
        BasicCalculations.putFourKeys(2697, this, "The specified computer account could not be found.", 2698,
                "This version of Windows cannot be joined to a domain.", 2701,
                "The password must change at the next logon.", 2702, "The account is locked out.");
        // 2703, 2704 and 2705, then 3000; 2706 to 2999 are not named.
        BasicCalculations.putFourKeys(2703, this, "The password is too long.", 2704,
                "The password does not meet the complexity policy.", 2705,
                "The password does not meet the requirements of the password filter DLLs.", 3000,
                "The specified print monitor is unknown.");
        // Keys 3001 to 3004, printing texts.
        BasicCalculations.putFourKeys(3001, this, "The specified printer driver is currently in use.", 3002,
                "The spool file was not found.", 3003, "A StartDocPrinter call was not issued.", 3004,
                "An AddJob call was not issued.");
        // Keys 3005 to 3008.
        BasicCalculations.putFourKeys(3005, this, "The specified print processor has already been installed.", 3006,
                "The specified print monitor has already been installed.", 3007,
                "The specified print monitor does not have the required functions.", 3008,
                "The specified print monitor is currently in use.");
        // Keys 3009 to 3012; 3010 and 3011 describe success that needs a reboot or restart, so
        // they are not plain failures.
        BasicCalculations.putFourKeys(
            3009, this, "The requested operation is not allowed when there are jobs queued to the printer.",
            3010, "The requested operation is successful. Changes will not be effective until the system is rebooted.",
            3011, "The requested operation is successful. Changes will not be effective until the service is restarted.",
            3012, "No printers were found.");
        // Keys 3013 to 3016.
        BasicCalculations.putFourKeys(
            3013, this, "The printer driver is known to be unreliable.",
            3014, "The printer driver is known to harm the system.",
            3015, "The specified printer driver package is currently in use.",
            3016, "Unable to find a core driver package that is required by the printer driver package.");
        // 3017, 3018, 3950 and 4000; 3019 to 3949 and 3951 to 3999 are missing.
        BasicCalculations.putFourKeys(
            3017, this, "The requested operation failed. A system reboot is required to roll back changes made.",
            3018, "The requested operation failed. A system reboot has been initiated to roll back changes made.",
            3950, "Reissue the given operation as a cached I/O operation.",
            4000, "Windows Internet Name Service (WINS) encountered an error while processing the command.");
        // Keys 4001 to 4004; 4003 ends with a question, stored as written.
        BasicCalculations.putFourKeys(
            4001, this, "The local WINS cannot be deleted.",
            4002, "The importation from the file failed.",
            4003, "The backup failed. Was a full backup done before?",
            4004, "The backup failed. Check the directory to which you are backing the database.");
        // 4005, 4006, 4050 and 4051; 4007 to 4049 are missing.
        BasicCalculations.putFourKeys(
            4005, this, "The name does not exist in the WINS database.",
            4006, "Replication with a nonconfigured partner is not allowed.",
            4050, "The version of the supplied content information is not supported.",
            4051, "The supplied content information is malformed.");
        // Keys 4052 to 4055.
        BasicCalculations.putFourKeys(
            4052, this, "The requested data cannot be found in local or peer caches.",
            4053, "No more data is available or required.",
            4054, "The supplied object has not been initialized.",
            4055, "The supplied object has already been initialized.");
        // Keys 4056 to 4059.
        BasicCalculations.putFourKeys(
            4056, this, "A shutdown operation is already in progress.",
            4057, "The supplied object has already been invalidated.",
            4058, "An element already exists and was not replaced.",
            4059, "Can not cancel the requested operation as it has already been completed.");
        // Keys 4060 to 4063; the spelling in 4060 is stored as typed.
        BasicCalculations.putFourKeys(
            4060, this, "Can not perform the reqested operation because it has already been carried out.",
            4061, "An operation accessed data beyond the bounds of valid data.",
            4062, "The requested version is not supported.",
            4063, "A configuration value is invalid.");
        // 4064, 4065, 4100 and 4200; the numbers between are not named.
        BasicCalculations.putFourKeys(
            4064, this, "The SKU is not licensed.",
            4065, "PeerDist Service is still initializing and will be available shortly.",
            4100, "The Dynamic Host Configuration Protocol (DHCP) client has obtained an IP address that is already in use on the network. The local interface will be disabled until the DHCP client can obtain a new address.",
            4200, "The GUID passed was not recognized as valid by a WMI data provider.");
        // Keys 4201 to 4204.
        BasicCalculations.putFourKeys(
            4201, this, "The instance name passed was not recognized as valid by a WMI data provider.",
            4202, "The data item ID passed was not recognized as valid by a WMI data provider.",
            4203, "The WMI request could not be completed and should be retried.",
            4204, "The WMI data provider could not be located.");
        // Keys 4205 to 4208.
        BasicCalculations.putFourKeys(
            4205, this, "The WMI data provider references an instance set that has not been registered.",
            4206, "The WMI data block or event notification has already been enabled.",
            4207, "The WMI data block is no longer available.",
            4208, "The WMI data service is not available.");
        // Keys 4209 to 4212.
        BasicCalculations.putFourKeys(
            4209, this, "The WMI data provider failed to carry out the request.",
            4210, "The WMI Managed Object Format (MOF) information is not valid.",
            4211, "The WMI registration information is not valid.",
            4212, "The WMI data block or event notification has already been disabled.");
        // 4213, 4214, 4300 and 4301; 4215 to 4299 are missing.
        BasicCalculations.putFourKeys(
            4213, this, "The WMI data item or data block is read-only.",
            4214, "The WMI data item or data block could not be changed.",
            4300, "The media identifier does not represent a valid medium.",
            4301, "The library identifier does not represent a valid library.");
        // Keys 4302 to 4305.
        BasicCalculations.putFourKeys(
            4302, this, "The media pool identifier does not represent a valid media pool.",
            4303, "The drive and medium are not compatible, or they exist in different libraries.",
            4304, "The medium currently exists in an offline library and must be online to perform this operation.",
            4305, "The operation cannot be performed on an offline library.");
        // Keys 4306 to 4309.
        BasicCalculations.putFourKeys(
            4306, this, "The library, drive, or media pool is empty.",
            4307, "The library, drive, or media pool must be empty to perform this operation.",
            4308, "No media is currently available in this media pool or library.",
            4309, "A resource required for this operation is disabled.");
        // Keys 4310 to 4313.
        BasicCalculations.putFourKeys(
            4310, this, "The media identifier does not represent a valid cleaner.",
            4311, "The drive cannot be cleaned or does not support cleaning.",
            4312, "The object identifier does not represent a valid object.",
            4313, "Unable to read from or write to the database.");
        // Keys 4314 to 4317.
        BasicCalculations.putFourKeys(
            4314, this, "The database is full.",
            4315, "The medium is not compatible with the device or media pool.",
            4316, "The resource required for this operation does not exist.",
            4317, "The operation identifier is not valid.");
        // Keys 4318 to 4321.
        BasicCalculations.putFourKeys(
            4318, this, "The media is not mounted or ready for use.",
            4319, "The device is not ready for use.",
            4320, "The operator or administrator has refused the request.",
            4321, "The drive identifier does not represent a valid drive.");
        // Keys 4322 to 4325.
        BasicCalculations.putFourKeys(
            4322, this, "Library is full. No slot is available for use.",
            4323, "The transport cannot access the medium.",
            4324, "Unable to load the medium into the drive.",
            4325, "Unable to retrieve the drive status.");
        // Keys 4326 to 4329.
        BasicCalculations.putFourKeys(
            4326, this, "Unable to retrieve the slot status.",
            4327, "Unable to retrieve status about the transport.",
            4328, "Cannot use the transport because it is already in use.",
            4329, "Unable to open or close the inject/eject port.");
        // Keys 4330 to 4333.
        BasicCalculations.putFourKeys(
            4330, this, "Unable to eject the medium because it is in a drive.",
            4331, "A cleaner slot is already reserved.",
            4332, "A cleaner slot is not reserved.",
            4333, "The cleaner cartridge has performed the maximum number of drive cleanings.");
        // Keys 4334 to 4337.
        BasicCalculations.putFourKeys(
            4334, this, "Unexpected on-medium identifier.",
            4335, "The last remaining item in this group or resource cannot be deleted.",
            4336, "The message provided exceeds the maximum size allowed for this parameter.",
            4337, "The volume contains system or paging files.");
        // Keys 4338 to 4341.
        BasicCalculations.putFourKeys(
            4338, this, "The media type cannot be removed from this library because at least one drive in the library reports it can support this media type.",
            4339, "This offline media cannot be mounted on this system because no enabled drives are present that can be used.",
            4340, "A cleaner cartridge is present in the tape library.",
            4341, "Cannot use the IEport because it is not empty.");
        // 4350, 4351, 4352 and 4390; 4342 to 4349 and 4353 to 4389 are missing.
        BasicCalculations.putFourKeys(
            4350, this, "The remote storage service was not able to recall the file.",
            4351, "The remote storage service is not operational at this time.",
            4352, "The remote storage service encountered a media error.",
            4390, "The file or directory is not a reparse point.");
        // Keys 4391 to 4394.
        BasicCalculations.putFourKeys(
            4391, this, "The reparse point attribute cannot be set because it conflicts with an existing attribute.",
            4392, "The data present in the reparse point buffer is invalid.",
            4393, "The tag present in the reparse point buffer is invalid.",
            4394, "There is a mismatch between the tag specified in the request and the tag present in the reparse point.");
        // 4500, then 5001 to 5003; 4395 to 4499 and 4501 to 5000 are not named.
        BasicCalculations.putFourKeys(
            4500, this, "Single Instance Storage (SIS) is not available on this volume.",
            5001, "The operation cannot be completed because other resources depend on this resource.",
            5002, "The cluster resource dependency cannot be found.",
            5003, "The cluster resource cannot be made dependent on the specified resource because it is already dependent.");
        // Keys 5004 to 5007, cluster texts.
        BasicCalculations.putFourKeys(
            5004, this, "The cluster resource is not online.",
            5005, "A cluster node is not available for this operation.",
            5006, "The cluster resource is not available.",
            5007, "The cluster resource could not be found.");
        // Keys 5008 to 5011.
        BasicCalculations.putFourKeys(
            5008, this, "The cluster is being shut down.",
            5009, "A cluster node cannot be evicted from the cluster unless the node is down or it is the last node.",
            5010, "The object already exists.",
            5011, "The object is already in the list.");
        // Keys 5012 to 5015.
        BasicCalculations.putFourKeys(
            5012, this, "The cluster group is not available for any new requests.",
            5013, "The cluster group could not be found.",
            5014, "The operation could not be completed because the cluster group is not online.",
            5015, "The operation failed because either the specified cluster node is not the owner of the resource, or the node is not a possible owner of the resource.");
        // Keys 5016 to 5019.
        BasicCalculations.putFourKeys(
            5016, this, "The operation failed because either the specified cluster node is not the owner of the group, or the node is not a possible owner of the group.",
            5017, "The cluster resource could not be created in the specified resource monitor.",
            5018, "The cluster resource could not be brought online by the resource monitor.",
            5019, "The operation could not be completed because the cluster resource is online.");
        // Keys 5020 to 5023.
        BasicCalculations.putFourKeys(
            5020, this, "The cluster resource could not be deleted or brought offline because it is the quorum resource.",
            5021, "The cluster could not make the specified resource a quorum resource because it is not capable of being a quorum resource.",
            5022, "The cluster software is shutting down.",
            5023, "The group or resource is not in the correct state to perform the requested operation.");
        // Keys 5024 to 5027.
        BasicCalculations.putFourKeys(
            5024, this, "The properties were stored but not all changes will take effect until the next time the resource is brought online.",
            5025, "The cluster could not make the specified resource a quorum resource because it does not belong to a shared storage class.",
            5026, "The cluster resource could not be deleted because it is a core resource.",
            5027, "The quorum resource failed to come online.");
        // Keys 5028 to 5031.
        BasicCalculations.putFourKeys(
            5028, this, "The quorum log could not be created or mounted successfully.",
            5029, "The cluster log is corrupt.",
            5030, "The record could not be written to the cluster log because it exceeds the maximum size.",
            5031, "The cluster log exceeds its maximum size.");
        // Keys 5032 to 5035.
        BasicCalculations.putFourKeys(
            5032, this, "No checkpoint record was found in the cluster log.",
            5033, "The minimum required disk space needed for logging is not available.",
            5034, "The cluster node failed to take control of the quorum resource because the resource is owned by another active node.",
            5035, "A cluster network is not available for this operation.");
        // Keys 5036 to 5039; 5036 repeats the text of 5005.
        BasicCalculations.putFourKeys(
            5036, this, "A cluster node is not available for this operation.",
            5037, "All cluster nodes must be running to perform this operation.",
            5038, "A cluster resource failed.",
            5039, "The cluster node is not valid.");
        // Keys 5040 to 5043.
        BasicCalculations.putFourKeys(
            5040, this, "The cluster node already exists.",
            5041, "A node is in the process of joining the cluster.",
            5042, "The cluster node was not found.",
            5043, "The cluster local node information was not found.");
        // Keys 5044 to 5047.
        BasicCalculations.putFourKeys(
            5044, this, "The cluster network already exists.",
            5045, "The cluster network was not found.",
            5046, "The cluster network interface already exists.",
            5047, "The cluster network interface was not found.");
        // Keys 5048 to 5051.
        BasicCalculations.putFourKeys(
            5048, this, "The cluster request is not valid for this object.",
            5049, "The cluster network provider is not valid.",
            5050, "The cluster node is down.",
            5051, "The cluster node is not reachable.");
        // 5052, 5053, 5054 and 5056 skip 5055.
        BasicCalculations.putFourKeys(
            5052, this, "The cluster node is not a member of the cluster.",
            5053, "A cluster join operation is not in progress.",
            5054, "The cluster network is not valid.",
            5056, "The cluster node is up.");
        // Keys 5057 to 5060.
        BasicCalculations.putFourKeys(
            5057, this, "The cluster IP address is already in use.",
            5058, "The cluster node is not paused.",
            5059, "No cluster security context is available.",
            5060, "The cluster network is not configured for internal cluster communication.");
        // Keys 5061 to 5064.
        BasicCalculations.putFourKeys(
            5061, this, "The cluster node is already up.",
            5062, "The cluster node is already down.",
            5063, "The cluster network is already online.",
            5064, "The cluster network is already offline.");
        // Keys 5065 to 5068.
        BasicCalculations.putFourKeys(
            5065, this, "The cluster node is already a member of the cluster.",
            5066, "The cluster network is the only one configured for internal cluster communication between two or more active cluster nodes. The internal communication capability cannot be removed from the network.",
            5067, "One or more cluster resources depend on the network to provide service to clients. The client access capability cannot be removed from the network.",
            5068, "This operation cannot be performed on the cluster resource because it is the quorum resource. You may not bring the quorum resource offline or modify its possible owners list.");
        // Keys 5069 to 5072.
        BasicCalculations.putFourKeys(
            5069, this, "The cluster quorum resource is not allowed to have any dependencies.",
            5070, "The cluster node is paused.",
            5071, "The cluster resource cannot be brought online. The owner node cannot run this resource.",
            5072, "The cluster node is not ready to perform the requested operation.");
        // Keys 5073 to 5076.
        BasicCalculations.putFourKeys(
            5073, this, "The cluster node is shutting down.",
            5074, "The cluster join operation was aborted.",
            5075, "The cluster join operation failed due to incompatible software versions between the joining node and its sponsor.",
            5076, "This resource cannot be created because the cluster has reached the limit on the number of resources it can monitor.");
        // Keys 5077 to 5080.
        BasicCalculations.putFourKeys(
            5077, this, "The system configuration changed during the cluster join or form operation. The join or form operation was aborted.",
            5078, "The specified resource type was not found.",
            5079, "The specified node does not support a resource of this type. This may be due to version inconsistencies or due to the absence of the resource DLL on this node.",
            5080, "The specified resource name is not supported by this resource DLL. This may be due to a bad (or changed) name supplied to the resource DLL.");
        // Keys 5081 to 5084.
        BasicCalculations.putFourKeys(
            5081, this, "No authentication package could be registered with the RPC server.",
            5082, "You cannot bring the group online because the owner of the group is not in the preferred list for the group. To change the owner node for the group, move the group.",
            5083, "The join operation failed because the cluster database sequence number has changed or is incompatible with the locker node. This may happen during a join operation if the cluster database was changing during the join.",
            5084, "The resource monitor will not allow the fail operation to be performed while the resource is in its current state. This may happen if the resource is in a pending state.");
        // Keys 5085 to 5088.
        BasicCalculations.putFourKeys(
            5085, this, "A non-locker code received a request to reserve the lock for making global updates.",
            5086, "The quorum disk could not be located by the cluster service.",
            5087, "The backed-up cluster database is possibly corrupt.",
            5088, "A DFS root already exists in this cluster node.");
        // 5089, then 5890 to 5892; nothing from 5090 through 5889 is passed.
        BasicCalculations.putFourKeys(
            5089, this, "An attempt to modify a resource property failed because it conflicts with another existing property.",
            5890, "An operation was attempted that is incompatible with the current membership state of the node.",
            5891, "The quorum resource does not contain the quorum log.",
            5892, "The membership engine requested shutdown of the cluster service on this node.");
        // Keys 5893 to 5896.
        BasicCalculations.putFourKeys(
            5893, this, "The join operation failed because the cluster instance ID of the joining node does not match the cluster instance ID of the sponsor node.",
            5894, "A matching cluster network for the specified IP address could not be found.",
            5895, "The actual data type of the property did not match the expected data type of the property.",
            5896, "The cluster node was evicted from the cluster successfully, but the node was not cleaned up. To determine what clean-up steps failed and how to recover, see the Failover Clustering application event log using Event Viewer.");
        // Keys 5897 to 5900.
        BasicCalculations.putFourKeys(
            5897, this, "Two or more parameter values specified for a resource's properties are in conflict.",
            5898, "This computer cannot be made a member of a cluster.",
            5899, "This computer cannot be made a member of a cluster because it does not have the correct version of Windows installed.",
            5900, "A cluster cannot be created with the specified cluster name because that cluster name is already in use. Specify a different name for the cluster.");
        // Keys 5901 to 5904.
        BasicCalculations.putFourKeys(
            5901, this, "The cluster configuration action has already been committed.",
            5902, "The cluster configuration action could not be rolled back.",
            5903, "The drive letter assigned to a system disk on one node conflicted with the drive letter assigned to a disk on another node.",
            5904, "One or more nodes in the cluster are running a version of Windows that does not support this operation.");
        // Keys 5905 to 5908.
        BasicCalculations.putFourKeys(
            5905, this, "The name of the corresponding computer account does not match the network name for this resource.",
            5906, "No network adapters are available.",
            5907, "The cluster node has been poisoned.",
            5908, "The group is unable to accept the request because it is moving to another node.");
        // Keys 5909 to 5912.
        BasicCalculations.putFourKeys(
            5909, this, "The resource type cannot accept the request because it is too busy performing another operation.",
            5910, "The call to the cluster resource DLL timed out.",
            5911, "The address is not valid for an IPv6 Address resource. A global IPv6 address is required, and it must match a cluster network. Compatibility addresses are not permitted.",
            5912, "An internal cluster error occurred. A call to an invalid function was attempted.");
        // Keys 5913 to 5916.
        BasicCalculations.putFourKeys(
            5913, this, "A parameter value is out of acceptable range.",
            5914, "A network error occurred while sending data to another node in the cluster. The number of bytes transmitted was less than required.",
            5915, "An invalid cluster registry operation was attempted.",
            5916, "An input string of characters is not properly terminated.");
        // Keys 5917 to 5920.
        BasicCalculations.putFourKeys(
            5917, this, "An input string of characters is not in a valid format for the data it represents.",
            5918, "An internal cluster error occurred. A cluster database transaction was attempted while a transaction was already in progress.",
            5919, "An internal cluster error occurred. There was an attempt to commit a cluster database transaction while no transaction was in progress.",
            5920, "An internal cluster error occurred. Data was not properly initialized.");
        // Keys 5921 to 5924.
        BasicCalculations.putFourKeys(
            5921, this, "An error occurred while reading from a stream of data. An unexpected number of bytes was returned.",
            5922, "An error occurred while writing to a stream of data. The required number of bytes could not be written.",
            5923, "An error occurred while deserializing a stream of cluster data.",
            5924, "One or more property values for this resource are in conflict with one or more property values associated with its dependent resources.");
        // Keys 5925 to 5928 end the cluster run.
        BasicCalculations.putFourKeys(
            5925, this, "A quorum of cluster nodes was not present to form a cluster.",
            5926, "The cluster network is not valid for an IPv6 address resource, or it does not match the configured address.",
            5927, "The cluster network is not valid for an IPv6 tunnel resource. Check the configuration of the IP Address resource on which the IPv6 tunnel resource depends.",
            5928, "Quorum resource cannot reside in the available storage group.");
        // Keys 6000 to 6003; 5929 to 5999 are missing.
        BasicCalculations.putFourKeys(
            6000, this, "The specified file could not be encrypted.",
            6001, "The specified file could not be decrypted.",
            6002, "The specified file is encrypted and the user does not have the ability to decrypt it.",
            6003, "There is no valid encryption recovery policy configured for this system.");
        // Keys 6004 to 6007.
        BasicCalculations.putFourKeys(
            6004, this, "The required encryption driver is not loaded for this system.",
            6005, "The file was encrypted with a different encryption driver than is currently loaded.",
            6006, "There are no Encrypting File System (EFS) keys defined for the user.",
            6007, "The specified file is not encrypted.");
        // Keys 6008 to 6011.
        BasicCalculations.putFourKeys(
            6008, this, "The specified file is not in the defined EFS export format.",
            6009, "The specified file is read-only.",
            6010, "The directory has been disabled for encryption.",
            6011, "The server is not trusted for remote encryption operation.");
        // Keys 6012 to 6015.
        BasicCalculations.putFourKeys(
            6012, this, "Recovery policy configured for this system contains invalid recovery certificate.",
            6013, "The encryption algorithm used on the source file needs a bigger key buffer than the one on the destination file.",
            6014, "The disk partition does not support file encryption.",
            6015, "This machine is disabled for file encryption.");
        // Keys 6016 to 6019.
        BasicCalculations.putFourKeys(
            6016, this, "A newer system is required to decrypt this encrypted file.",
            6017, "The remote server sent an invalid response for a file being opened with client-side encryption.",
            6018, "Client-side encryption is not supported by the remote server even though it claims to support it.",
            6019, "File is encrypted and should be opened in client-side encryption mode.");
        // 6020, 6021, 6118 and 6200; the text for 6118 has no closing period, exactly as given.
        BasicCalculations.putFourKeys(
            6020, this, "A new encrypted file is being created and a $EFS needs to be provided.",
            6021, "The SMB client requested a client-side extension (CSE) file system control (FSCTL) on a non-CSE file.",
            6118, "The list of servers for this workgroup is not currently available",
            6200, "The Task Scheduler service must be configured to run in the System account to function properly. Individual tasks may be configured to run in other accounts.");
        // Keys 6600 to 6603; 6201 to 6599 are not named.
        BasicCalculations.putFourKeys(
            6600, this, "The log service encountered an invalid log sector.",
            6601, "The log service encountered a log sector with invalid block parity.",
            6602, "The log service encountered a remapped log sector.",
            6603, "The log service encountered a partial or incomplete log block.");
        // Keys 6604 to 6607.
        BasicCalculations.putFourKeys(
            6604, this, "The log service encountered an attempt to access data outside the active log range.",
            6605, "The log service user marshaling buffers are exhausted.",
            6606, "The log service encountered an attempt to read from a marshaling area with an invalid read context.",
            6607, "The log service encountered an invalid log restart area.");
        // Keys 6608 to 6611.
        BasicCalculations.putFourKeys(
            6608, this, "The log service encountered an invalid log block version.",
            6609, "The log service encountered an invalid log block.",
            6610, "The log service encountered an attempt to read the log with an invalid read mode.",
            6611, "The log service encountered a log stream with no restart area.");
        // Keys 6612 to 6615.
        BasicCalculations.putFourKeys(
            6612, this, "The log service encountered a corrupted metadata file.",
            6613, "The log service encountered a metadata file that could not be created by the log file system.",
            6614, "The log service encountered a metadata file with inconsistent data.",
            6615, "The log service encountered an attempt to erroneous allocate or dispose reservation space.");
        // Keys 6616 to 6619.
        BasicCalculations.putFourKeys(
            6616, this, "The log service cannot delete a log file or file system container.",
            6617, "The log service has reached the maximum allowable containers allocated to a log file.",
            6618, "The log service has attempted to read or write backward past the start of the log.",
            6619, "The log policy could not be installed because a policy of the same type is already present.");
        // Keys 6620 to 6623.
        BasicCalculations.putFourKeys(
            6620, this, "The log policy in question was not installed at the time of the request.",
            6621, "The installed set of policies on the log is invalid.",
            6622, "A policy on the log in question prevented the operation from completing.",
            6623, "Log space cannot be reclaimed because the log is pinned by the archive tail.");
        // Keys 6624 to 6627.
        BasicCalculations.putFourKeys(
            6624, this, "The log record is not a record in the log file.",
            6625, "The number of reserved log records or the adjustment of the number of reserved log records is invalid.",
            6626, "The reserved log space or the adjustment of the log space is invalid.",
            6627, "A new or existing archive tail or base of the active log is invalid.");
        // Keys 6628 to 6631.
        BasicCalculations.putFourKeys(
            6628, this, "The log space is exhausted.",
            6629, "The log could not be set to the requested size.",
            6630, "The log is multiplexed; no direct writes to the physical log are allowed.",
            6631, "The operation failed because the log is a dedicated log.");
        // Keys 6632 to 6635.
        BasicCalculations.putFourKeys(
            6632, this, "The operation requires an archive context.",
            6633, "Log archival is in progress.",
            6634, "The operation requires a non-ephemeral log, but the log is ephemeral.",
            6635, "The log must have at least two containers before it can be read from or written to.");
        // Keys 6636 to 6639.
        BasicCalculations.putFourKeys(
            6636, this, "A log client has already registered on the stream.",
            6637, "A log client has not been registered on the stream.",
            6638, "A request has already been made to handle the log full condition.",
            6639, "The log service encountered an error when attempting to read from a log container.");
        // Keys 6640 to 6643.
        BasicCalculations.putFourKeys(
            6640, this, "The log service encountered an error when attempting to write to a log container.",
            6641, "The log service encountered an error when attempting to open a log container.",
            6642, "The log service encountered an invalid container state when attempting a requested action.",
            6643, "The log service is not in the correct state to perform a requested action.");
        // Keys 6644 to 6647.
        BasicCalculations.putFourKeys(
            6644, this, "The log space cannot be reclaimed because the log is pinned.",
            6645, "The log metadata flush failed.",
            6646, "Security on the log and its containers is inconsistent.",
            6647, "Records were appended to the log or reservation changes were made, but the log could not be flushed.");
        // 6648, then 6700 to 6702; 6649 to 6699 are missing.
        BasicCalculations.putFourKeys(
            6648, this, "The log is pinned due to reservation consuming most of the log space. Free some reserved records to make space available.",
            6700, "The transaction handle associated with this operation is not valid.",
            6701, "The requested operation was made in the context of a transaction that is no longer active.",
            6702, "The requested operation is not valid on the transaction object in its current state.");
        // Keys 6703 to 6706.
        BasicCalculations.putFourKeys(
            6703, this, "The caller has called a response API, but the response is not expected because the transaction manager did not issue the corresponding request to the caller.",
            6704, "It is too late to perform the requested operation because the transaction has already been aborted.",
            6705, "It is too late to perform the requested operation because the transaction has already been committed.",
            6706, "The transaction manager was unable to be successfully initialized. Transacted operations are not supported.");
        // Keys 6707 to 6710.
        BasicCalculations.putFourKeys(
            6707, this, "The specified resource manager made no changes or updates to the resource under this transaction.",
            6708, "The resource manager has attempted to prepare a transaction that it has not successfully joined.",
            6709, "The transaction object already has a superior enlistment, and the caller attempted an operation that would have created a new superior. Only a single superior enlistment is allowed.",
            6710, "The resource manager tried to register a protocol that already exists.");
        // Keys 6711 to 6714.
        BasicCalculations.putFourKeys(
            6711, this, "The attempt to propagate the transaction failed.",
            6712, "The requested propagation protocol was not registered as a CRM.",
            6713, "The buffer passed in to PushTransaction or PullTransaction is not in a valid format.",
            6714, "The current transaction context associated with the thread is not a valid handle to a transaction object.");
        // Keys 6715 to 6718.
        BasicCalculations.putFourKeys(
            6715, this, "The specified transaction object could not be opened because it was not found.",
            6716, "The specified resource manager object could not be opened because it was not found.",
            6717, "The specified enlistment object could not be opened because it was not found.",
            6718, "The specified transaction manager object could not be opened because it was not found.");
        // 6719, 6720, 6800 and 6801; 6721 to 6799 are missing.
        BasicCalculations.putFourKeys(
            6719, this, "The specified resource manager was unable to create an enlistment because its associated transaction manager is not online.",
            6720, "The specified transaction manager was unable to create the objects contained in its log file in the ObjectB namespace. Therefore, the transaction manager was unable to recover.",
            6800, "The function attempted to use a name that is reserved for use by another transaction.",
            6801, "Transaction support within the specified file system resource manager is not started or was shut down due to an error.");
        // 6802, 6803, 6805 and 6806 skip 6804.
        BasicCalculations.putFourKeys(
            6802, this, "The metadata of the resource manager has been corrupted. The resource manager will not function.",
            6803, "The specified directory does not contain a resource manager.",
            6805, "The remote server or share does not support transacted file operations.",
            6806, "The requested log size is invalid.");
        // Keys 6807 to 6810.
        BasicCalculations.putFourKeys(
            6807, this, "The object (file, stream, link) corresponding to the handle has been deleted by a transaction savepoint rollback.",
            6808, "The specified file miniversion was not found for this transacted file open.",
            6809, "The specified file miniversion was found but has been invalidated. The most likely cause is a transaction savepoint rollback.",
            6810, "A miniversion may only be opened in the context of the transaction that created it.");
        // 6811, 6812, 6814 and 6815 skip 6813.
        BasicCalculations.putFourKeys(
            6811, this, "It is not possible to open a miniversion with modify access.",
            6812, "It is not possible to create any more miniversions for this stream.",
            6814, "The remote server sent mismatching version numbers or FID for a file opened with transactions.",
            6815, "The handle has been invalidated by a transaction. The most likely cause is the presence of memory mapping on a file, or an open handle when the transaction ended or rolled back to savepoint.");
        // Keys 6816 to 6819.
        BasicCalculations.putFourKeys(
            6816, this, "There is no transaction metadata on the file.",
            6817, "The log data is corrupt.",
            6818, "The file cannot be recovered because a handle is still open on it.",
            6819, "The transaction outcome is unavailable because the resource manager responsible for it is disconnected.");
        // Keys 6820 to 6823.
        BasicCalculations.putFourKeys(
            6820, this, "The request was rejected because the enlistment in question is not a superior enlistment.",
            6821, "The transactional resource manager is already consistent. Recovery is not needed.",
            6822, "The transactional resource manager has already been started.",
            6823, "The file cannot be opened in a transaction because its identity depends on the outcome of an unresolved transaction.");
        // Keys 6824 to 6827; the $Txf name in 6826 is plain text, because Java strings do not
        // treat $ specially.
        BasicCalculations.putFourKeys(
            6824, this, "The operation cannot be performed because another transaction is depending on the fact that this property will not change.",
            6825, "The operation would involve a single file with two transactional resource managers and is therefore not allowed.",
            6826, "The $Txf directory must be empty for this operation to succeed.",
            6827, "The operation would leave a transactional resource manager in an inconsistent state and is, therefore, not allowed.");
        // Keys 6828 to 6831.
        BasicCalculations.putFourKeys(
            6828, this, "The operation could not be completed because the transaction manager does not have a log.",
            6829, "A rollback could not be scheduled because a previously scheduled rollback has already been executed or is queued for execution.",
            6830, "The transactional metadata attribute on the file or directory is corrupt and unreadable.",
            6831, "The encryption operation could not be completed because a transaction is active.");
        // Keys 6832 to 6835.
        BasicCalculations.putFourKeys(
            6832, this, "This object is not allowed to be opened in a transaction.",
            6833, "An attempt to create space in the transactional resource manager's log failed. The failure status has been recorded in the event log.",
            6834, "Memory mapping (creating a mapped section) to a remote file under a transaction is not supported.",
            6835, "Transaction metadata is already present on this file and cannot be superseded.");
        // Keys 6836 to 6839.
        BasicCalculations.putFourKeys(
            6836, this, "A transaction scope could not be entered because the scope handler has not been initialized.",
            6837, "Promotion was required to allow the resource manager to enlist, but the transaction was set to disallow it.",
            6838, "This file is open for modification in an unresolved transaction and may be opened for execution only by a transacted reader.",
            6839, "The request to thaw frozen transactions was ignored because transactions were not previously frozen.");
        // Keys 6840 to 6843.
        BasicCalculations.putFourKeys(
            6840, this, "Transactions cannot be frozen because a freeze is already in progress.",
            6841, "The target volume is not a snapshot volume. This operation is only valid on a volume mounted as a snapshot.",
            6842, "The savepoint operation failed because files are open on the transaction. This is not permitted.",
            6843, "Windows has discovered corruption in a file, and that file has since been repaired. Data loss may have occurred.");
        // Keys 6844 to 6847.
        BasicCalculations.putFourKeys(
            6844, this, "The sparse operation could not be completed because a transaction is active on the file.",
            6845, "The call to create a transaction manager object failed because the Tm Identity stored in the logfile does not match the Tm Identity that was passed in as an argument.",
            6846, "I/O was attempted on a section object that has been floated as a result of a transaction ending. There is no valid data.",
            6847, "The transactional resource manager cannot currently accept transacted work due to a transient condition, such as low resources.");
        // 6848, then 7001 to 7003; 6849 to 7000 are missing.
        BasicCalculations.putFourKeys(
            6848, this, "The transactional resource manager had too many transactions outstanding that could not be aborted. The transactional resource manager has been shut down.",
            7001, "The specified session name is invalid.",
            7002, "The specified protocol driver is invalid.",
            7003, "The specified protocol driver was not found in the system path.");
        // Keys 7004 to 7007.
        BasicCalculations.putFourKeys(
            7004, this, "The specified terminal connection driver was not found in the system path.",
            7005, "A registry key for event logging could not be created for this session.",
            7006, "A service with the same name already exists on the system.",
            7007, "A close operation is pending on the session.");
        // Keys 7008 to 7011.
        BasicCalculations.putFourKeys(
            7008, this, "There are no free output buffers available.",
            7009, "The MODEM.INF file was not found.",
            7010, "The modem name was not found in the MODEM.INF file.",
            7011, "The modem did not accept the command sent to it. Verify that the configured modem name matches the attached modem.");
        // Keys 7012 to 7015.
        BasicCalculations.putFourKeys(
            7012, this, "The modem did not respond to the command sent to it. Verify that the modem is properly cabled and turned on.",
            7013, "Carrier detect has failed or carrier has been dropped due to disconnect.",
            7014, "Dial tone not detected within the required time. Verify that the phone cable is properly attached and functional.",
            7015, "Busy signal detected at remote site on callback.");
        // 7016, 7017, 7022 and 7023; 7018 to 7021 are missing.
        BasicCalculations.putFourKeys(
            7016, this, "Voice detected at remote site on callback.",
            7017, "Transport driver error.",
            7022, "The specified session cannot be found.",
            7023, "The specified session name is already in use.");
        // 7024, 7025, 7035 and 7037.
        BasicCalculations.putFourKeys(
            7024, this, "The requested operation cannot be completed because the terminal connection is currently busy processing a connect, disconnect, reset, or delete operation.",
            7025, "An attempt has been made to connect to a session whose video mode is not supported by the current client.",
            7035, "The application attempted to enable DOS graphics mode. DOS graphics mode is not supported.",
            7037, "Your interactive logon privilege has been disabled. Contact your administrator.");
        // 7038, 7040, 7041 and 7042 skip 7039.
        BasicCalculations.putFourKeys(
            7038, this, "The requested operation can be performed only on the system console. This is most often the result of a driver or system DLL requiring direct console access.",
            7040, "The client failed to respond to the server connect message.",
            7041, "Disconnecting the console session is not supported.",
            7042, "Reconnecting a disconnected session to the console is not supported.");
        // 7044, 7045, 7049 and 7050.
        BasicCalculations.putFourKeys(
            7044, this, "The request to control another session remotely was denied.",
            7045, "The requested session access is denied.",
            7049, "The specified terminal connection driver is invalid.",
            7050, "The requested session cannot be controlled remotely. This may be because the session is disconnected or does not currently have a user logged on.");
        // Keys 7051 to 7054.
        BasicCalculations.putFourKeys(
            7051, this, "The requested session is not configured to allow remote control.",
            7052, "Your request to connect to this terminal server has been rejected. Your terminal server client license number is currently being used by another user. Call your system administrator to obtain a unique license number.",
            7053, "Your request to connect to this terminal server has been rejected. Your terminal server client license number has not been entered for this copy of the terminal server client. Contact your system administrator.",
            7054, "The number of connections to this computer is limited and all connections are in use right now. Try connecting later or contact your system administrator.");
        // Keys 7055 to 7058.
        BasicCalculations.putFourKeys(
            7055, this, "The client you are using is not licensed to use this system. Your logon request is denied.",
            7056, "The system license has expired. Your logon request is denied.",
            7057, "Remote control could not be terminated because the specified session is not currently being remotely controlled.",
            7058, "The remote control of the console was terminated because the display mode was changed. Changing the display mode in a remote control session is not supported.");
        // Keys 7059 to 7062. In 7062 the Java escape \\ becomes a single backslash, so the stored
        // text reads %s\%s, with two %s markers rather than numbered ones.
        BasicCalculations.putFourKeys(
            7059, this, "Activation has already been reset the maximum number of times for this installation. Your activation timer will not be cleared.",
            7060, "Remote logons are currently disabled.",
            7061, "You do not have the proper encryption level to access this session.",
            7062, "The user %s\\%s is currently logged on to this computer. Only the current user or an administrator can log on to this computer.");
        // Keys 7063 to 7066; 7063 holds %s\%s twice, four unnumbered inserts in all, and 7065 uses
        // %2 alone.
        BasicCalculations.putFourKeys(
            7063, this, "The user %s\\%s is already logged on to the console of this computer. You do not have permission to log in at this time. To resolve this issue, contact %s\\%s and have them log off.",
            7064, "Unable to log you on because of an account restriction.",
            7065, "The RDP component %2 detected an error in the protocol stream and has disconnected the client.",
            7066, "The Client Drive Mapping Service has connected on terminal connection.");
        // 7067, 7068 and 7069, then 8001; 7070 to 8000 are not named.
        BasicCalculations.putFourKeys(
            7067, this, "The Client Drive Mapping Service has disconnected on terminal connection.",
            7068, "The terminal server security layer detected an error in the protocol stream and has disconnected the client.",
            7069, "The target session is incompatible with the current session.",
            8001, "The file replication service API was called incorrectly.");
        // Keys 8002 to 8005.
        BasicCalculations.putFourKeys(
            8002, this, "The file replication service cannot be started.",
            8003, "The file replication service cannot be stopped.",
            8004, "The file replication service API terminated the request. The event log may have more information.",
            8005, "The file replication service terminated the request. The event log may have more information.");
        // Keys 8006 to 8009.
        BasicCalculations.putFourKeys(
            8006, this, "The file replication service cannot be contacted. The event log may have more information.",
            8007, "The file replication service cannot satisfy the request because the user has insufficient privileges. The event log may have more information.",
            8008, "The file replication service cannot satisfy the request because authenticated RPC is not available. The event log may have more information.",
            8009, "The file replication service cannot satisfy the request because the user has insufficient privileges on the domain controller. The event log may have more information.");
        // Keys 8010 to 8013.
        BasicCalculations.putFourKeys(
            8010, this, "The file replication service cannot satisfy the request because authenticated RPC is not available on the domain controller. The event log may have more information.",
            8011, "The file replication service cannot communicate with the file replication service on the domain controller. The event log may have more information.",
            8012, "The file replication service on the domain controller cannot communicate with the file replication service on this computer. The event log may have more information.",
            8013, "The file replication service cannot populate the system volume because of an internal error. The event log may have more information.");
        // Keys 8014 to 8017.
        BasicCalculations.putFourKeys(
            8014, this, "The file replication service cannot populate the system volume because of an internal time-out. The event log may have more information.",
            8015, "The file replication service cannot process the request. The system volume is busy with a previous request.",
            8016, "The file replication service cannot stop replicating the system volume because of an internal error. The event log may have more information.",
            8017, "The file replication service detected an invalid parameter.");
        // Keys 8200 to 8203; 8018 to 8199 are missing.
        BasicCalculations.putFourKeys(
            8200, this, "An error occurred while installing the directory service. For more information, see the event log.",
            8201, "The directory service evaluated group memberships locally.",
            8202, "The specified directory service attribute or value does not exist.",
            8203, "The attribute syntax specified to the directory service is invalid.");
        // Keys 8204 to 8207.
        BasicCalculations.putFourKeys(
            8204, this, "The attribute type specified to the directory service is not defined.",
            8205, "The specified directory service attribute or value already exists.",
            8206, "The directory service is busy.",
            8207, "The directory service is unavailable.");
        // Keys 8208 to 8211.
        BasicCalculations.putFourKeys(
            8208, this, "The directory service was unable to allocate a relative identifier.",
            8209, "The directory service has exhausted the pool of relative identifiers.",
            8210, "The requested operation could not be performed because the directory service is not the master for that type of operation.",
            8211, "The directory service was unable to initialize the subsystem that allocates relative identifiers.");
        // Keys 8212 to 8215.
        BasicCalculations.putFourKeys(
            8212, this, "The requested operation did not satisfy one or more constraints associated with the class of the object.",
            8213, "The directory service can perform the requested operation only on a leaf object.",
            8214, "The directory service cannot perform the requested operation on the relative distinguished name (RDN) attribute of an object.",
            8215, "The directory service detected an attempt to modify the object class of an object.");
        // Keys 8216 to 8219.
        BasicCalculations.putFourKeys(
            8216, this, "The requested cross-domain move operation could not be performed.",
            8217, "Unable to contact the global catalog (GC) server.",
            8218, "The policy object is shared and can only be modified at the root.",
            8219, "The policy object does not exist.");
        // 8220, 8221, 8222 and 8224 skip 8223.
        BasicCalculations.putFourKeys(
            8220, this, "The requested policy information is only in the directory service.",
            8221, "A domain controller promotion is currently active.",
            8222, "A domain controller promotion is not currently active.",
            8224, "An operations error occurred.");
        // Keys 8225 to 8228.
        BasicCalculations.putFourKeys(
            8225, this, "A protocol error occurred.",
            8226, "The time limit for this request was exceeded.",
            8227, "The size limit for this request was exceeded.",
            8228, "The administrative limit for this request was exceeded.");
        // Keys 8229 to 8232; 8229 and 8230 report false and true results, so these keys are not
        // failures either.
        BasicCalculations.putFourKeys(
            8229, this, "The compare response was false.",
            8230, "The compare response was true.",
            8231, "The requested authentication method is not supported by the server.",
            8232, "A more secure authentication method is required for this server.");
        // Keys 8233 to 8236.
        BasicCalculations.putFourKeys(
            8233, this, "Inappropriate authentication.",
            8234, "The authentication mechanism is unknown.",
            8235, "A referral was returned from the server.",
            8236, "The server does not support the requested critical extension.");
        // Keys 8237 to 8240.
        BasicCalculations.putFourKeys(
            8237, this, "This request requires a secure connection.",
            8238, "Inappropriate matching.",
            8239, "A constraint violation occurred.",
            8240, "There is no such object on the server.");
        // Keys 8241 to 8244.
        BasicCalculations.putFourKeys(
            8241, this, "There is an alias problem.",
            8242, "An invalid dn syntax has been specified.",
            8243, "The object is a leaf object.",
            8244, "There is an alias dereferencing problem.");
        // Keys 8245 to 8248.
        BasicCalculations.putFourKeys(
            8245, this, "The server is unwilling to process the request.",
            8246, "A loop has been detected.",
            8247, "There is a naming violation.",
            8248, "The result set is too large.");
        // Keys 8249 to 8252.
        BasicCalculations.putFourKeys(
            8249, this, "The operation affects multiple DSAs.",
            8250, "The server is not operational.",
            8251, "A local error has occurred.",
            8252, "An encoding error has occurred.");
        // Keys 8253 to 8256.
        BasicCalculations.putFourKeys(
            8253, this, "A decoding error has occurred.",
            8254, "The search filter cannot be recognized.",
            8255, "One or more parameters are illegal.",
            8256, "The specified method is not supported.");
        // Keys 8257 to 8260.
        BasicCalculations.putFourKeys(
            8257, this, "No results were returned.",
            8258, "The specified control is not supported by the server.",
            8259, "A referral loop was detected by the client.",
            8260, "The preset referral limit was exceeded.");
        // 8261 and 8262, then 8301 and 8302; 8263 to 8300 are missing.
        BasicCalculations.putFourKeys(
            8261, this, "The search requires a SORT control.",
            8262, "The search results exceed the offset range specified.",
            8301, "The root object must be the head of a naming context. The root object cannot have an instantiated parent.",
            8302, "The add replica operation cannot be performed. The naming context must be writable to create the replica.");
        // Keys 8303 to 8306.
        BasicCalculations.putFourKeys(
            8303, this, "A reference to an attribute that is not defined in the schema occurred.",
            8304, "The maximum size of an object has been exceeded.",
            8305, "An attempt was made to add an object to the directory with a name that is already in use.",
            8306, "An attempt was made to add an object of a class that does not have an RDN defined in the schema.");
        // Keys 8307 to 8310.
        BasicCalculations.putFourKeys(
            8307, this, "An attempt was made to add an object using an RDN that is not the RDN defined in the schema.",
            8308, "None of the requested attributes were found on the objects.",
            8309, "The user buffer is too small.",
            8310, "The attribute specified in the operation is not present on the object.");
        // Keys 8311 to 8314.
        BasicCalculations.putFourKeys(
            8311, this, "Illegal modify operation. Some aspect of the modification is not permitted.",
            8312, "The specified object is too large.",
            8313, "The specified instance type is not valid.",
            8314, "The operation must be performed at a master DSA.");
        // Keys 8315 to 8318.
        BasicCalculations.putFourKeys(
            8315, this, "The object class attribute must be specified.",
            8316, "A required attribute is missing.",
            8317, "An attempt was made to modify an object to include an attribute that is not legal for its class.",
            8318, "The specified attribute is already present on the object.");
        // Keys 8320 to 8323; 8319 is skipped.
        BasicCalculations.putFourKeys(
            8320, this, "The specified attribute is not present, or has no values.",
            8321, "Multiple values were specified for an attribute that can have only one value.",
            8322, "A value for the attribute was not in the acceptable range of values.",
            8323, "The specified value already exists.");
        // Keys 8324 to 8327.
        BasicCalculations.putFourKeys(
            8324, this, "The attribute cannot be removed because it is not present on the object.",
            8325, "The attribute value cannot be removed because it is not present on the object.",
            8326, "The specified root object cannot be a subreference.",
            8327, "Chaining is not permitted.");
        // Keys 8328 to 8331.
        BasicCalculations.putFourKeys(
            8328, this, "Chained evaluation is not permitted.",
            8329, "The operation could not be performed because the object's parent is either uninstantiated or deleted.",
            8330, "Having a parent that is an alias is not permitted. Aliases are leaf objects.",
            8331, "The object and parent must be of the same type, either both masters or both replicas.");
        // Keys 8332 to 8335.
        BasicCalculations.putFourKeys(
            8332, this, "The operation cannot be performed because child objects exist. This operation can only be performed on a leaf object.",
            8333, "Directory object not found.",
            8334, "The aliased object is missing.",
            8335, "The object name has bad syntax.");
        // Keys 8336 to 8339.
        BasicCalculations.putFourKeys(
            8336, this, "An alias is not permitted to refer to another alias.",
            8337, "The alias cannot be dereferenced.",
            8338, "The operation is out of scope.",
            8339, "The operation cannot continue because the object is in the process of being removed.");
        // Keys 8340 to 8343.
        BasicCalculations.putFourKeys(
            8340, this, "The DSA object cannot be deleted.",
            8341, "A directory service error has occurred.",
            8342, "The operation can only be performed on an internal master DSA object.",
            8343, "The object must be of class DSA.");
        // Keys 8344 to 8347.
        BasicCalculations.putFourKeys(
            8344, this, "Insufficient access rights to perform the operation.",
            8345, "The object cannot be added because the parent is not on the list of possible superiors.",
            8346, "Access to the attribute is not permitted because the attribute is owned by the SAM.",
            8347, "The name has too many parts.");
        // Keys 8348 to 8351.
        BasicCalculations.putFourKeys(
            8348, this, "The name is too long.",
            8349, "The name value is too long.",
            8350, "The directory service encountered an error parsing a name.",
            8351, "The directory service cannot get the attribute type for a name.");
        // Keys 8352 to 8355.
        BasicCalculations.putFourKeys(
            8352, this, "The name does not identify an object; the name identifies a phantom.",
            8353, "The security descriptor is too short.",
            8354, "The security descriptor is invalid.",
            8355, "Failed to create name for deleted object.");
        // Keys 8356 to 8359.
        BasicCalculations.putFourKeys(
            8356, this, "The parent of a new subreference must exist.",
            8357, "The object must be a naming context.",
            8358, "It is not permitted to add an attribute that is owned by the system.",
            8359, "The class of the object must be structural; you cannot instantiate an abstract class.");
        // Keys 8360 to 8363.
        BasicCalculations.putFourKeys(
            8360, this, "The schema object could not be found.",
            8361, "A local object with this GUID (dead or alive) already exists.",
            8362, "The operation cannot be performed on a back link.",
            8363, "The cross-reference for the specified naming context could not be found.");
        // Keys 8364 to 8367.
        BasicCalculations.putFourKeys(
            8364, this, "The operation could not be performed because the directory service is shutting down.",
            8365, "The directory service request is invalid.",
            8366, "The role owner attribute could not be read.",
            8367, "The requested Flexible Single Master Operations (FSMO) operation failed. The current FSMO holder could not be contacted.");
        // Keys 8368 to 8371.
        BasicCalculations.putFourKeys(
            8368, this, "Modification of a distinguished name across a naming context is not permitted.",
            8369, "The attribute cannot be modified because it is owned by the system.",
            8370, "Only the replicator can perform this function.",
            8371, "The specified class is not defined.");
        // Keys 8372 to 8375.
        BasicCalculations.putFourKeys(
            8372, this, "The specified class is not a subclass.",
            8373, "The name reference is invalid.",
            8374, "A cross-reference already exists.",
            8375, "It is not permitted to delete a master cross-reference.");
        // Keys 8376 to 8379.
        BasicCalculations.putFourKeys(
            8376, this, "Subtree notifications are only supported on naming context (NC) heads.",
            8377, "Notification filter is too complex.",
            8378, "Schema update failed: Duplicate RDN.",
            8379, "Schema update failed: Duplicate OID.");
        // Keys 8380 to 8383.
        BasicCalculations.putFourKeys(
            8380, this, "Schema update failed: Duplicate Message Application Programming Interface (MAPI) identifier.",
            8381, "Schema update failed: Duplicate schema ID GUID.",
            8382, "Schema update failed: Duplicate LDAP display name.",
            8383, "Schema update failed: Range-Lower less than Range-Upper.");
        // Keys 8384 to 8387.
        BasicCalculations.putFourKeys(
            8384, this, "Schema update failed: Syntax mismatch.",
            8385, "Schema deletion failed: Attribute is used in the Must-Contain list.",
            8386, "Schema deletion failed: Attribute is used in the May-Contain list.",
            8387, "Schema update failed: Attribute in May-Contain list does not exist.");
        // Keys 8388 to 8391.
        BasicCalculations.putFourKeys(
            8388, this, "Schema update failed: Attribute in the Must-Contain list does not exist.",
            8389, "Schema update failed: Class in the Aux Class list does not exist or is not an auxiliary class.",
            8390, "Schema update failed: Class in the Poss-Superiors list does not exist.",
            8391, "Schema update failed: Class in the subclass of the list does not exist or does not satisfy hierarchy rules.");
        // Keys 8392 to 8395.
        BasicCalculations.putFourKeys(
            8392, this, "Schema update failed: Rdn-Att-Id has wrong syntax.",
            8393, "Schema deletion failed: Class is used as an auxiliary class.",
            8394, "Schema deletion failed: Class is used as a subclass.",
            8395, "Schema deletion failed: Class is used as a Poss-Superior.");
        // Keys 8396 to 8399.
        BasicCalculations.putFourKeys(
            8396, this, "Schema update failed in recalculating validation cache.",
            8397, "The tree deletion is not finished. The request must be made again to continue deleting the tree.",
            8398, "The requested delete operation could not be performed.",
            8399, "Cannot read the governs class identifier for the schema record.");
        // Keys 8400 to 8403.
        BasicCalculations.putFourKeys(
            8400, this, "The attribute schema has bad syntax.",
            8401, "The attribute could not be cached.",
            8402, "The class could not be cached.",
            8403, "The attribute could not be removed from the cache.");
        // Keys 8404 to 8407.
        BasicCalculations.putFourKeys(
            8404, this, "The class could not be removed from the cache.",
            8405, "The distinguished name attribute could not be read.",
            8406, "No superior reference has been configured for the directory service. The directory service is, therefore, unable to issue referrals to objects outside this forest.",
            8407, "The instance type attribute could not be retrieved.");
        // Keys 8408 to 8411; 8408 says "has occurred", unlike the "occurred" in 1359, so the two
        // texts are not equal strings.
        BasicCalculations.putFourKeys(
            8408, this, "An internal error has occurred.",
            8409, "A database error has occurred.",
            8410, "The governsID attribute is missing.",
            8411, "An expected attribute is missing.");
        // Keys 8412 to 8415.
        BasicCalculations.putFourKeys(
            8412, this, "The specified naming context is missing a cross-reference.",
            8413, "A security checking error has occurred.",
            8414, "The schema is not loaded.",
            8415, "Schema allocation failed. Check if the machine is running low on memory.");
        // Keys 8416 to 8419.
        BasicCalculations.putFourKeys(
            8416, this, "Failed to obtain the required syntax for the attribute schema.",
            8417, "The GC verification failed. The GC is not available or does not support the operation. Some part of the directory is currently not available.",
            8418, "The replication operation failed because of a schema mismatch between the servers involved.",
            8419, "The DSA object could not be found.");
        // Keys 8420 to 8423.
        BasicCalculations.putFourKeys(
            8420, this, "The naming context could not be found.",
            8421, "The naming context could not be found in the cache.",
            8422, "The child object could not be retrieved.",
            8423, "The modification was not permitted for security reasons.");
        // Keys 8424 to 8427.
        BasicCalculations.putFourKeys(
            8424, this, "The operation cannot replace the hidden record.",
            8425, "The hierarchy file is invalid.",
            8426, "The attempt to build the hierarchy table failed.",
            8427, "The directory configuration parameter is missing from the registry.");
        // Keys 8428 to 8431.
        BasicCalculations.putFourKeys(
            8428, this, "The attempt to count the address book indices failed.",
            8429, "The allocation of the hierarchy table failed.",
            8430, "The directory service encountered an internal failure.",
            8431, "The directory service encountered an unknown failure.");
        // Keys 8432 to 8435; the \" escapes in 8432 store plain double quotes around top.
        BasicCalculations.putFourKeys(
            8432, this, "A root object requires a class of \"top\".",
            8433, "This directory server is shutting down, and cannot take ownership of new floating single-master operation roles.",
            8434, "The directory service is missing mandatory configuration information and is unable to determine the ownership of floating single-master operation roles.",
            8435, "The directory service was unable to transfer ownership of one or more floating single-master operation roles to other servers.");
        // Keys 8436 to 8439.
        BasicCalculations.putFourKeys(
            8436, this, "The replication operation failed.",
            8437, "An invalid parameter was specified for this replication operation.",
            8438, "The directory service is too busy to complete the replication operation at this time.",
            8439, "The DN specified for this replication operation is invalid.");
        // Keys 8440 to 8443.
        BasicCalculations.putFourKeys(
            8440, this, "The naming context specified for this replication operation is invalid.",
            8441, "The DN specified for this replication operation already exists.",
            8442, "The replication system encountered an internal error.",
            8443, "The replication operation encountered a database inconsistency.");
        // Keys 8444 to 8447.
        BasicCalculations.putFourKeys(
            8444, this, "The server specified for this replication operation could not be contacted.",
            8445, "The replication operation encountered an object with an invalid instance type.",
            8446, "The replication operation failed to allocate memory.",
            8447, "The replication operation encountered an error with the mail system.");
        // Keys 8448 to 8451.
        BasicCalculations.putFourKeys(
            8448, this, "The replication reference information for the target server already exists.",
            8449, "The replication reference information for the target server does not exist.",
            8450, "The naming context cannot be removed because it is replicated to another server.",
            8451, "The replication operation encountered a database error.");
        // Keys 8452 to 8455.
        BasicCalculations.putFourKeys(
            8452, this, "The naming context is in the process of being removed or is not replicated from the specified server.",
            8453, "Replication access was denied.",
            8454, "The requested operation is not supported by this version of the directory service.",
            8455, "The replication RPC was canceled.");
        // Keys 8456 to 8459.
        BasicCalculations.putFourKeys(
            8456, this, "The source server is currently rejecting replication requests.",
            8457, "The destination server is currently rejecting replication requests.",
            8458, "The replication operation failed due to a collision of object names.",
            8459, "The replication source has been reinstalled.");
        // Keys 8460 to 8463.
        BasicCalculations.putFourKeys(
            8460, this, "The replication operation failed because a required parent object is missing.",
            8461, "The replication operation was preempted.",
            8462, "The replication synchronization attempt was abandoned because of a lack of updates.",
            8463, "The replication operation was terminated because the system is shutting down.");
        // Keys 8464 to 8467.
        BasicCalculations.putFourKeys(
            8464, this, "A synchronization attempt failed because the destination DC is currently waiting to synchronize new partial attributes from the source. This condition is normal if a recent schema change modified the partial attribute set. The destination partial attribute set is not a subset of the source partial attribute set.",
            8465, "The replication synchronization attempt failed because a master replica attempted to sync from a partial replica.",
            8466, "The server specified for this replication operation was contacted, but that server was unable to contact an additional server needed to complete the operation.",
            8467, "The version of the directory service schema of the source forest is not compatible with the version of the directory service on this computer.");
        // Keys 8468 to 8471.
        BasicCalculations.putFourKeys(
            8468, this, "Schema update failed: An attribute with the same link identifier already exists.",
            8469, "Name translation: Generic processing error.",
            8470, "Name translation: Could not find the name or insufficient right to see name.",
            8471, "Name translation: Input name mapped to more than one output name.");
        // Keys 8472 to 8475.
        BasicCalculations.putFourKeys(
            8472, this, "Name translation: The input name was found but not the associated output format.",
            8473, "Name translation: Unable to resolve completely, only the domain was found.",
            8474, "Name translation: Unable to perform purely syntactical mapping at the client without going out to the wire.",
            8475, "Modification of a constructed attribute is not allowed.");
        // Keys 8476 to 8479.
        BasicCalculations.putFourKeys(
            8476, this, "The OM-Object-Class specified is incorrect for an attribute with the specified syntax.",
            8477, "The replication request has been posted; waiting for a reply.",
            8478, "The requested operation requires a directory service, and none was available.",
            8479, "The LDAP display name of the class or attribute contains non-ASCII characters.");
        // Keys 8480 to 8483.
        BasicCalculations.putFourKeys(
            8480, this, "The requested search operation is only supported for base searches.",
            8481, "The search failed to retrieve attributes from the database.",
            8482, "The schema update operation tried to add a backward link attribute that has no corresponding forward link.",
            8483, "The source and destination of a cross-domain move do not agree on the object's epoch number. Either the source or the destination does not have the latest version of the object.");
        // Keys 8484 to 8487.
        BasicCalculations.putFourKeys(
            8484, this, "The source and destination of a cross-domain move do not agree on the object's current name. Either the source or the destination does not have the latest version of the object.",
            8485, "The source and destination for the cross-domain move operation are identical. The caller should use a local move operation instead of a cross-domain move operation.",
            8486, "The source and destination for a cross-domain move do not agree on the naming contexts in the forest. Either the source or the destination does not have the latest version of the Partitions container.",
            8487, "The destination of a cross-domain move is not authoritative for the destination naming context.");
        // Keys 8488 to 8491.
        BasicCalculations.putFourKeys(
            8488, this, "The source and destination of a cross-domain move do not agree on the identity of the source object. Either the source or the destination does not have the latest version of the source object.",
            8489, "The object being moved across domains is already known to be deleted by the destination server. The source server does not have the latest version of the source object.",
            8490, "Another operation that requires exclusive access to the PDC FSMO is already in progress.",
            8491, "A cross-domain move operation failed because two versions of the moved object exist\u043f\u0457\u0405one each in the source and destination domains. The destination object needs to be removed to restore the system to a consistent state.");
        // Keys 8492 to 8495.
        BasicCalculations.putFourKeys(
            8492, this, "This object may not be moved across domain boundaries either because cross-domain moves for this class are not allowed, or the object has some special characteristics, for example, a trust account or a restricted relative identifier (RID), that prevent its move.",
            8493, "Cannot move objects with memberships across domain boundaries because, once moved, this violates the membership conditions of the account group. Remove the object from any account group memberships and retry.",
            8494, "A naming context head must be the immediate child of another naming context head, not of an interior node.",
            8495, "The directory cannot validate the proposed naming context name because it does not hold a replica of the naming context above the proposed naming context. Ensure that the domain naming master role is held by a server that is configured as a GC server, and that the server is up-to-date with its replication partners. (Applies only to Windows\u043f\u0457\u04052000 domain naming masters.)");
        // Keys 8496 to 8499.
        BasicCalculations.putFourKeys(
            8496, this, "Destination domain must be in native mode.",
            8497, "The operation cannot be performed because the server does not have an infrastructure container in the domain of interest.",
            8498, "Cross-domain moves of nonempty account groups is not allowed.",
            8499, "Cross-domain moves of nonempty resource groups is not allowed.");
        // Keys 8500 to 8503.
        BasicCalculations.putFourKeys(
            8500, this, "The search flags for the attribute are invalid. The ambiguous name resolution (ANR) bit is valid only on attributes of Unicode or Teletex strings.",
            8501, "Tree deletions starting at an object that has an NC head as a descendant are not allowed.",
            8502, "The directory service failed to lock a tree in preparation for a tree deletion because the tree was in use.",
            8503, "The directory service failed to identify the list of objects to delete while attempting a tree deletion.");
        // Keys 8504 to 8507; 8504 holds %1 and 0x%2.
        BasicCalculations.putFourKeys(
            8504, this, "SAM initialization failed because of the following error: %1. Error Status: 0x%2. Click OK to shut down the system and reboot into Directory Services Restore Mode. Check the event log for detailed information.",
            8505, "Only an administrator can modify the membership list of an administrative group.",
            8506, "Cannot change the primary group ID of a domain controller account.",
            8507, "An attempt was made to modify the base schema.");
        // Keys 8508 to 8511.
        BasicCalculations.putFourKeys(
            8508, this, "Adding a new mandatory attribute to an existing class, deleting a mandatory attribute from an existing class, or adding an optional attribute to the special class Top that is not a backlink attribute (directly or through inheritance, for example, by adding or deleting an auxiliary class) is not allowed.",
            8509, "Schema update is not allowed on this DC because the DC is not the schema FSMO role owner.",
            8510, "An object of this class cannot be created under the schema container. You can only create Attribute-Schema and Class-Schema objects under the schema container.",
            8511, "The replica or child install failed to get the objectVersion attribute on the schema container on the source DC. Either the attribute is missing on the schema container or the credentials supplied do not have permission to read it.");
        // Keys 8512 to 8515.
        BasicCalculations.putFourKeys(
            8512, this, "The replica or child install failed to read the objectVersion attribute in the SCHEMA section of the file schema.ini in the System32 directory.",
            8513, "The specified group type is invalid.",
            8514, "You cannot nest global groups in a mixed domain if the group is security-enabled.",
            8515, "You cannot nest local groups in a mixed domain if the group is security-enabled.");
        // Keys 8516 to 8519.
        BasicCalculations.putFourKeys(
            8516, this, "A global group cannot have a local group as a member.",
            8517, "A global group cannot have a universal group as a member.",
            8518, "A universal group cannot have a local group as a member.",
            8519, "A global group cannot have a cross-domain member.");
        // Keys 8520 to 8523.
        BasicCalculations.putFourKeys(
            8520, this, "A local group cannot have another cross domain local group as a member.",
            8521, "A group with primary members cannot change to a security-disabled group.",
            8522, "The schema cache load failed to convert the string default security descriptor (SD) on a class-schema object.",
            8523, "Only DSAs configured to be GC servers should be allowed to hold the domain naming master FSMO role. (Applies only to Windows\u043f\u0457\u04052000 servers.)");
        // Keys 8524 to 8527.
        BasicCalculations.putFourKeys(
            8524, this, "The DSA operation is unable to proceed because of a DNS lookup failure.",
            8525, "While processing a change to the DNS host name for an object, the SPN values could not be kept in sync.",
            8526, "The Security Descriptor attribute could not be read.",
            8527, "The object requested was not found, but an object with that key was found.");
        // Keys 8528 to 8531; the dotted syntax numbers in 8528 are text only.
        BasicCalculations.putFourKeys(
            8528, this, "The syntax of the linked attribute being added is incorrect. Forward links can only have syntax 2.5.5.1, 2.5.5.7, and 2.5.5.14, and backlinks can only have syntax 2.5.5.1.",
            8529, "SAM needs to get the boot password.",
            8530, "SAM needs to get the boot key from the floppy disk.",
            8531, "Directory Service cannot start.");
        // Keys 8532 to 8535.
        BasicCalculations.putFourKeys(
            8532, this, "Directory Services could not start.",
            8533, "The connection between client and server requires packet privacy or better.",
            8534, "The source domain may not be in the same forest as the destination.",
            8535, "The destination domain must be in the forest.");
        // Keys 8536 to 8539.
        BasicCalculations.putFourKeys(
            8536, this, "The operation requires that destination domain auditing be enabled.",
            8537, "The operation could not locate a DC for the source domain.",
            8538, "The source object must be a group or user.",
            8539, "The source object's SID already exists in the destination forest.");
        // Keys 8540 to 8543; 8541 matches 8504 except for its closing instruction.
        BasicCalculations.putFourKeys(
            8540, this, "The source and destination object must be of the same type.",
            8541, "SAM initialization failed because of the following error: %1. Error Status: 0x%2. Click OK to shut down the system and reboot into Safe Mode. Check the event log for detailed information.",
            8542, "Schema information could not be included in the replication request.",
            8543, "The replication operation could not be completed due to a schema incompatibility.");
        // Keys 8544 to 8547.
        BasicCalculations.putFourKeys(
            8544, this, "The replication operation could not be completed due to a previous schema incompatibility.",
            8545, "The replication update could not be applied because either the source or the destination has not yet received information regarding a recent cross-domain move operation.",
            8546, "The requested domain could not be deleted because there exist domain controllers that still host this domain.",
            8547, "The requested operation can be performed only on a GC server.");
        // Keys 8548 to 8551.
        BasicCalculations.putFourKeys(
            8548, this, "A local group can only be a member of other local groups in the same domain.",
            8549, "Foreign security principals cannot be members of universal groups.",
            8550, "The attribute is not allowed to be replicated to the GC because of security reasons.",
            8551, "The checkpoint with the PDC could not be taken because too many modifications are currently being processed.");
        // Keys 8552 to 8555.
        BasicCalculations.putFourKeys(
            8552, this, "The operation requires that source domain auditing be enabled.",
            8553, "Security principal objects can only be created inside domain naming contexts.",
            8554, "An SPN could not be constructed because the provided host name is not in the necessary format.",
            8555, "A filter was passed that uses constructed attributes.");
        // Keys 8556 to 8559.
        BasicCalculations.putFourKeys(
            8556, this, "The unicodePwd attribute value must be enclosed in quotation marks.",
            8557, "Your computer could not be joined to the domain. You have exceeded the maximum number of computer accounts you are allowed to create in this domain. Contact your system administrator to have this limit reset or increased.",
            8558, "For security reasons, the operation must be run on the destination DC.",
            8559, "For security reasons, the source DC must be NT4SP4 or greater.");
        // Keys 8560 to 8563; 8561 and 8562 each take %1 and 0x%2.
        BasicCalculations.putFourKeys(
            8560, this, "Critical directory service system objects cannot be deleted during tree deletion operations. The tree deletion may have been partially performed.",
            8561, "Directory Services could not start because of the following error: %1. Error Status: 0x%2. Click OK to shut down the system. You can use the Recovery Console to further diagnose the system.",
            8562, "SAM initialization failed because of the following error: %1. Error Status: 0x%2. Click OK to shut down the system. You can use the Recovery Console to further diagnose the system.",
            8563, "The version of the operating system installed is incompatible with the current forest functional level. You must upgrade to a new version of the operating system before this server can become a domain controller in this forest.");
        // Keys 8564 to 8567.
        BasicCalculations.putFourKeys(
            8564, this, "The version of the operating system installed is incompatible with the current domain functional level. You must upgrade to a new version of the operating system before this server can become a domain controller in this domain.",
            8565, "The version of the operating system installed on this server no longer supports the current forest functional level. You must raise the forest functional level before this server can become a domain controller in this forest.",
            8566, "The version of the operating system installed on this server no longer supports the current domain functional level. You must raise the domain functional level before this server can become a domain controller in this domain.",
            8567, "The version of the operating system installed on this server is incompatible with the functional level of the domain or forest.");
        // Keys 8568 to 8571.
        BasicCalculations.putFourKeys(
            8568, this, "The functional level of the domain (or forest) cannot be raised to the requested value because one or more domain controllers in the domain (or forest) are at a lower, incompatible functional level.",
            8569, "The forest functional level cannot be raised to the requested value because one or more domains are still in mixed-domain mode. All domains in the forest must be in native mode for you to raise the forest functional level.",
            8570, "The sort order requested is not supported.",
            8571, "The requested name already exists as a unique identifier.");
        // Keys 8572 to 8575.
        BasicCalculations.putFourKeys(
            8572, this, "The machine account was created before Windows\u043f\u0457\u0405NT 4.0. The account needs to be re-created.",
            8573, "The database is out of version store.",
            8574, "Unable to continue operation because multiple conflicting controls were used.",
            8575, "Unable to find a valid security descriptor reference domain for this partition.");
        // Keys 8576 to 8579.
        BasicCalculations.putFourKeys(
            8576, this, "Schema update failed: The link identifier is reserved.",
            8577, "Schema update failed: There are no link identifiers available.",
            8578, "An account group cannot have a universal group as a member.",
            8579, "Rename or move operations on naming context heads or read-only objects are not allowed.");
        // Keys 8580 to 8583.
        BasicCalculations.putFourKeys(
            8580, this, "Move operations on objects in the schema naming context are not allowed.",
            8581, "A system flag has been set on the object that does not allow the object to be moved or renamed.",
            8582, "This object is not allowed to change its grandparent container. Moves are not forbidden on this object, but are restricted to sibling containers.",
            8583, "Unable to resolve completely; a referral to another forest was generated.");
        // Keys 8584 to 8587.
        BasicCalculations.putFourKeys(
            8584, this, "The requested action is not supported on a standard server.",
            8585, "Could not access a partition of the directory service located on a remote server. Make sure at least one server is running for the partition in question.",
            8586, "The directory cannot validate the proposed naming context (or partition) name because it does not hold a replica, nor can it contact a replica of the naming context above the proposed naming context. Ensure that the parent naming context is properly registered in the DNS, and at least one replica of this naming context is reachable by the domain naming master.",
            8587, "The thread limit for this request was exceeded.");
        // Keys 8588 to 8591.
        BasicCalculations.putFourKeys(
            8588, this, "The GC server is not in the closest site.",
            8589, "The directory service cannot derive an SPN with which to mutually authenticate the target server because the corresponding server object in the local DS database has no serverReference attribute.",
            8590, "The directory service failed to enter single-user mode.",
            8591, "The directory service cannot parse the script because of a syntax error.");
        // Keys 8592 to 8595.
        BasicCalculations.putFourKeys(
            8592, this, "The directory service cannot process the script because of an error.",
            8593, "The directory service cannot perform the requested operation because the servers involved are of different replication epochs (which is usually related to a domain rename that is in progress).",
            8594, "The directory service binding must be renegotiated due to a change in the server extensions information.",
            8595, "The operation is not allowed on a disabled cross-reference.");
        // Keys 8596 to 8599.
        BasicCalculations.putFourKeys(
            8596, this, "Schema update failed: No values for msDS-IntId are available.",
            8597, "Schema update failed: Duplicate msDS-IntId. Retry the operation.",
            8598, "Schema deletion failed: Attribute is used in rDNAttID.",
            8599, "The directory service failed to authorize the request.");
        // Keys 8600 to 8603.
        BasicCalculations.putFourKeys(
            8600, this, "The directory service cannot process the script because it is invalid.",
            8601, "The remote create cross-reference operation failed on the domain naming master FSMO. The operation's error is in the extended data.",
            8602, "A cross-reference is in use locally with the same name.",
            8603, "The directory service cannot derive an SPN with which to mutually authenticate the target server because the server's domain has been deleted from the forest.");
        // Keys 8604 to 8607.
        BasicCalculations.putFourKeys(
            8604, this, "Writable NCs prevent this DC from demoting.",
            8605, "The requested object has a nonunique identifier and cannot be retrieved.",
            8606, "Insufficient attributes were given to create an object. This object may not exist because it may have been deleted and the garbage already collected.",
            8607, "The group cannot be converted due to attribute restrictions on the requested group type.");
        // Keys 8608 to 8611.
        BasicCalculations.putFourKeys(
            8608, this, "Cross-domain moves of nonempty basic application groups is not allowed.",
            8609, "Cross-domain moves of nonempty query-based application groups is not allowed.",
            8610, "The FSMO role ownership could not be verified because its directory partition did not replicate successfully with at least one replication partner.",
            8611, "The target container for a redirection of a well-known object container cannot already be a special container.");
        // Keys 8612 to 8615.
        BasicCalculations.putFourKeys(
            8612, this, "The directory service cannot perform the requested operation because a domain rename operation is in progress.",
            8613, "The directory service detected a child partition below the requested partition name. The partition hierarchy must be created in a top down method.",
            8614, "The directory service cannot replicate with this server because the time since the last replication with this server has exceeded the tombstone lifetime.",
            8615, "The requested operation is not allowed on an object under the system container.");
        // Keys 8616 to 8619.
        BasicCalculations.putFourKeys(
            8616, this, "The LDAP server's network send queue has filled up because the client is not processing the results of its requests fast enough. No more requests will be processed until the client catches up. If the client does not catch up then it will be disconnected.",
            8617, "The scheduled replication did not take place because the system was too busy to execute the request within the schedule window. The replication queue is overloaded. Consider reducing the number of partners or decreasing the scheduled replication frequency.",
            8618, "At this time, it cannot be determined if the branch replication policy is available on the hub domain controller. Retry at a later time to account for replication latencies.",
            8619, "The site settings object for the specified site does not exist.");
        // Keys 8620 to 8623.
        BasicCalculations.putFourKeys(
            8620, this, "The local account store does not contain secret material for the specified account.",
            8621, "Could not find a writable domain controller in the domain.",
            8622, "The server object for the domain controller does not exist.",
            8623, "The NTDS Settings object for the domain controller does not exist.");
        // Keys 8624 to 8627 end the unbroken directory run.
        BasicCalculations.putFourKeys(
            8624, this, "The requested search operation is not supported for attribute scoped query (ASQ) searches.",
            8625, "A required audit event could not be generated for the operation.",
            8626, "The search flags for the attribute are invalid. The subtree index bit is valid only on single-valued attributes.",
            8627, "The search flags for the attribute are invalid. The tuple index bit is valid only on attributes of Unicode strings.");
        // 8642, 8647, 8648 and 9001; 8628 to 8641, 8643 to 8646 and 8649 to 9000 are missing.
        BasicCalculations.putFourKeys(
            8642, this, "The functional level of the domain (or forest) cannot be lowered to the requested value.",
            8647, "The operation failed because the SPN value provided for addition/modification is not unique forest-wide.",
            8648, "The operation failed because the UPN value provided for addition/modification is not unique forest-wide.",
            9001, "DNS server unable to interpret format.");
        // Keys 9002 to 9005, DNS texts.
        BasicCalculations.putFourKeys(
            9002, this, "DNS server failure.",
            9003, "DNS name does not exist.",
            9004, "DNS request not supported by name server.",
            9005, "DNS operation refused.");
        // Keys 9006 to 9009.
        BasicCalculations.putFourKeys(
            9006, this, "DNS name that should not exist, does exist.",
            9007, "DNS resource record (RR) set that should not exist, does exist.",
            9008, "DNS RR set that should to exist, does not exist.",
            9009, "DNS server not authoritative for zone.");
        // 9010, then 9016 to 9018; 9011 to 9015 are missing.
        BasicCalculations.putFourKeys(
            9010, this, "DNS name in update or prereq is not in zone.",
            9016, "DNS signature failed to verify.",
            9017, "DNS bad key.",
            9018, "DNS signature validity expired.");
        // Keys 9501 to 9504; 9019 to 9500 are not named.
        BasicCalculations.putFourKeys(
            9501, this, "No records found for given DNS query.",
            9502, "Bad DNS packet.",
            9503, "No DNS packet.",
            9504, "DNS error, check rcode.");
        // 9505, then 9551 to 9553.
        BasicCalculations.putFourKeys(
            9505, this, "Unsecured DNS packet.",
            9551, "Invalid DNS type.",
            9552, "Invalid IP address.",
            9553, "Invalid property.");
        // Keys 9554 to 9557.
        BasicCalculations.putFourKeys(
            9554, this, "Try DNS operation again later.",
            9555, "Record for given name and type is not unique.",
            9556, "DNS name does not comply with RFC specifications.",
            9557, "DNS name is a fully qualified DNS name.");
        // Keys 9558 to 9561.
        BasicCalculations.putFourKeys(
            9558, this, "DNS name is dotted (multilabel).",
            9559, "DNS name is a single-part name.",
            9560, "DNS name contains an invalid character.",
            9561, "DNS name is entirely numeric.");
        // Keys 9562 to 9565.
        BasicCalculations.putFourKeys(
            9562, this, "The operation requested is not permitted on a DNS root server.",
            9563, "The record could not be created because this part of the DNS namespace has been delegated to another server.",
            9564, "The DNS server could not find a set of root hints.",
            9565, "The DNS server found root hints but they were not consistent across all adapters.");
        // Keys 9566 to 9569.
        BasicCalculations.putFourKeys(
            9566, this, "The specified value is too small for this parameter.",
            9567, "The specified value is too large for this parameter.",
            9568, "This operation is not allowed while the DNS server is loading zones in the background. Try again later.",
            9569, "The operation requested is not permitted on against a DNS server running on a read-only DC.");
        // Keys 9601 to 9604.
        BasicCalculations.putFourKeys(
            9601, this, "DNS zone does not exist.",
            9602, "DNS zone information not available.",
            9603, "Invalid operation for DNS zone.",
            9604, "Invalid DNS zone configuration.");
        // Keys 9605 to 9608.
        BasicCalculations.putFourKeys(
            9605, this, "DNS zone has no start of authority (SOA) record.",
            9606, "DNS zone has no Name Server (NS) record.",
            9607, "DNS zone is locked.",
            9608, "DNS zone creation failed.");
        // Keys 9609 to 9612.
        BasicCalculations.putFourKeys(
            9609, this, "DNS zone already exists.",
            9610, "DNS automatic zone already exists.",
            9611, "Invalid DNS zone type.",
            9612, "Secondary DNS zone requires master IP address.");
        // Keys 9613 to 9616.
        BasicCalculations.putFourKeys(
            9613, this, "DNS zone not secondary.",
            9614, "Need secondary IP address.",
            9615, "WINS initialization failed.",
            9616, "Need WINS servers.");
        // Keys 9617 to 9620.
        BasicCalculations.putFourKeys(
            9617, this, "NBTSTAT initialization call failed.",
            9618, "Invalid delete of SOA.",
            9619, "A conditional forwarding zone already exists for that name.",
            9620, "This zone must be configured with one or more master DNS server IP addresses.");
        // 9621, then 9651 to 9653.
        BasicCalculations.putFourKeys(
            9621, this, "The operation cannot be performed because this zone is shut down.",
            9651, "The primary DNS zone requires a data file.",
            9652, "Invalid data file name for the DNS zone.",
            9653, "Failed to open the data file for the DNS zone.");
        // 9654 and 9655, then 9701 and 9702.
        BasicCalculations.putFourKeys(
            9654, this, "Failed to write the data file for the DNS zone.",
            9655, "Failure while reading datafile for DNS zone.",
            9701, "DNS record does not exist.",
            9702, "DNS record format error.");
        // Keys 9703 to 9706.
        BasicCalculations.putFourKeys(
            9703, this, "Node creation failure in DNS.",
            9704, "Unknown DNS record type.",
            9705, "DNS record timed out.",
            9706, "Name not in DNS zone.");
        // Keys 9707 to 9710.
        BasicCalculations.putFourKeys(
            9707, this, "CNAME loop detected.",
            9708, "Node is a CNAME DNS record.",
            9709, "A CNAME record already exists for the given name.",
            9710, "Record is only at DNS zone root.");
        // Keys 9711 to 9714; 9714 repeats the text of 9003.
        BasicCalculations.putFourKeys(
            9711, this, "DNS record already exists.",
            9712, "Secondary DNS zone data error.",
            9713, "Could not create DNS cache data.",
            9714, "DNS name does not exist.");
        // Keys 9715 to 9718; 9717 repeats the text of 8207.
        BasicCalculations.putFourKeys(
            9715, this, "Could not create pointer (PTR) record.",
            9716, "DNS domain was undeleted.",
            9717, "The directory service is unavailable.",
            9718, "DNS zone already exists in the directory service.");
        // 9719, then 9751 to 9753.
        BasicCalculations.putFourKeys(
            9719, this, "DNS server not creating or reading the boot file for the directory service integrated DNS zone.",
            9751, "DNS AXFR (zone transfer) complete.",
            9752, "DNS zone transfer failed.",
            9753, "Added local WINS server.");
        // 9801, 9851, 9852 and 9901, widely spaced.
        BasicCalculations.putFourKeys(
            9801, this, "Secure update call needs to continue update request.",
            9851, "TCP/IP network protocol not installed.",
            9852, "No DNS servers configured for local system.",
            9901, "The specified directory partition does not exist.");
        // Keys 9902 to 9905.
        BasicCalculations.putFourKeys(
            9902, this, "The specified directory partition already exists.",
            9903, "This DNS server is not enlisted in the specified directory partition.",
            9904, "This DNS server is already enlisted in the specified directory partition.",
            9905, "The directory partition is not available at this time. Wait a few minutes and try again.");
        // 9906, then 10004, 10009 and 10013; the socket texts begin here.
        BasicCalculations.putFourKeys(
            9906, this, "The application directory partition operation failed. The domain controller holding the domain naming master role is down or unable to service the request or is not running Windows Server\u043f\u0457\u04052003.",
            10004, "A blocking operation was interrupted by a call to WSACancelBlockingCall.",
            10009, "The file handle supplied is not valid.",
            10013, "An attempt was made to access a socket in a way forbidden by its access permissions.");
        // 10014, 10022, 10024 and 10035.
        BasicCalculations.putFourKeys(
            10014, this, "The system detected an invalid pointer address in attempting to use a pointer argument in a call.",
            10022, "An invalid argument was supplied.",
            10024, "Too many open sockets.",
            10035, "A nonblocking socket operation could not be completed immediately.");
        // Keys 10036 to 10039.
        BasicCalculations.putFourKeys(
            10036, this, "A blocking operation is currently executing.",
            10037, "An operation was attempted on a nonblocking socket that already had an operation in progress.",
            10038, "An operation was attempted on something that is not a socket.",
            10039, "A required address was omitted from an operation on a socket.");
        // Keys 10040 to 10043.
        BasicCalculations.putFourKeys(
            10040, this, "A message sent on a datagram socket was larger than the internal message buffer or some other network limit, or the buffer used to receive a datagram into was smaller than the datagram itself.",
            10041, "A protocol was specified in the socket function call that does not support the semantics of the socket type requested.",
            10042, "An unknown, invalid, or unsupported option or level was specified in a getsockopt or setsockopt call.",
            10043, "The requested protocol has not been configured into the system, or no implementation for it exists.");
        // Keys 10044 to 10047.
        BasicCalculations.putFourKeys(
            10044, this, "The support for the specified socket type does not exist in this address family.",
            10045, "The attempted operation is not supported for the type of object referenced.",
            10046, "The protocol family has not been configured into the system or no implementation for it exists.",
            10047, "An address incompatible with the requested protocol was used.");
        // Keys 10048 to 10051.
        BasicCalculations.putFourKeys(
            10048, this, "Only one usage of each socket address (protocol/network address/port) is normally permitted.",
            10049, "The requested address is not valid in its context.",
            10050, "A socket operation encountered a dead network.",
            10051, "A socket operation was attempted to an unreachable network.");
        // Keys 10052 to 10055.
        BasicCalculations.putFourKeys(
            10052, this, "The connection has been broken due to keep-alive activity detecting a failure while the operation was in progress.",
            10053, "An established connection was aborted by the software in your host machine.",
            10054, "An existing connection was forcibly closed by the remote host.",
            10055, "An operation on a socket could not be performed because the system lacked sufficient buffer space or because a queue was full.");
        // Keys 10056 to 10059.
        BasicCalculations.putFourKeys(
            10056, this, "A connect request was made on an already connected socket.",
            10057, "A request to send or receive data was disallowed because the socket is not connected and (when sending on a datagram socket using a sendto call) no address was supplied.",
            10058, "A request to send or receive data was disallowed because the socket had already been shut down in that direction with a previous shutdown call.",
            10059, "Too many references to a kernel object.");
        // Keys 10060 to 10063.
        BasicCalculations.putFourKeys(
            10060, this, "A connection attempt failed because the connected party did not properly respond after a period of time, or the established connection failed because the connected host failed to respond.",
            10061, "No connection could be made because the target machine actively refused it.",
            10062, "Cannot translate name.",
            10063, "Name or name component was too long.");
        // Keys 10064 to 10067.
        BasicCalculations.putFourKeys(
            10064, this, "A socket operation failed because the destination host was down.",
            10065, "A socket operation was attempted to an unreachable host.",
            10066, "Cannot remove a directory that is not empty.",
            10067, "A Windows Sockets implementation may have a limit on the number of applications that may use it simultaneously.");
        // Keys 10068 to 10071.
        BasicCalculations.putFourKeys(
            10068, this, "Ran out of quota.",
            10069, "Ran out of disk quota.",
            10070, "File handle reference is no longer available.",
            10071, "Item is not available locally.");
        // 10091, 10092, 10093 and 10101; 10072 to 10090 are missing.
        BasicCalculations.putFourKeys(
            10091, this, "WSAStartup cannot function at this time because the underlying system it uses to provide network services is currently unavailable.",
            10092, "The Windows Sockets version requested is not supported.",
            10093, "Either the application has not called WSAStartup, or WSAStartup failed.",
            10101, "Returned by WSARecv or WSARecvFrom to indicate that the remote party has initiated a graceful shutdown sequence.");
        // Keys 10102 to 10105.
        BasicCalculations.putFourKeys(
            10102, this, "No more results can be returned by WSALookupServiceNext.",
            10103, "A call to WSALookupServiceEnd was made while this call was still processing. The call has been canceled.",
            10104, "The procedure call table is invalid.",
            10105, "The requested service provider is invalid.");
        // Keys 10106 to 10109.
        BasicCalculations.putFourKeys(
            10106, this, "The requested service provider could not be loaded or initialized.",
            10107, "A system call that should never fail has failed.",
            10108, "No such service is known. The service cannot be found in the specified namespace.",
            10109, "The specified class was not found.");
        // 10110, 10111 and 10112, then 11001; 10110 and 10111 repeat the texts of 10102 and 10103.
        BasicCalculations.putFourKeys(
            10110, this, "No more results can be returned by WSALookupServiceNext.",
            10111, "A call to WSALookupServiceEnd was made while this call was still processing. The call has been canceled.",
            10112, "A database query failed because it was actively refused.",
            11001, "No such host is known.");
        // Keys 11002 to 11005.
        BasicCalculations.putFourKeys(
            11002, this, "This is usually a temporary error during host name resolution and means that the local server did not receive a response from an authoritative server.",
            11003, "A nonrecoverable error occurred during a database lookup.",
            11004, "The requested name is valid, but no data of the requested type was found.",
            11005, "At least one reserve has arrived.");
        // Keys 11006 to 11009.
        BasicCalculations.putFourKeys(
            11006, this, "At least one path has arrived.",
            11007, "There are no senders.",
            11008, "There are no receivers.",
            11009, "Reserve has been confirmed.");
        // Keys 11010 to 11013.
        BasicCalculations.putFourKeys(
            11010, this, "Error due to lack of resources.",
            11011, "Rejected for administrative reasons\u043f\u0457\u0405bad credentials.",
            11012, "Unknown or conflicting style.",
            11013, "There is a problem with some part of the filterspec or provider-specific buffer in general.");
        // Keys 11014 to 11017.
        BasicCalculations.putFourKeys(
            11014, this, "There is a problem with some part of the flowspec.",
            11015, "General quality of serve (QOS) error.",
            11016, "An invalid or unrecognized service type was found in the flowspec.",
            11017, "An invalid or inconsistent flowspec was found in the QOS structure.");
        // Keys 11018 to 11021.
        BasicCalculations.putFourKeys(
            11018, this, "Invalid QOS provider-specific buffer.",
            11019, "An invalid QOS filter style was used.",
            11020, "An invalid QOS filter type was used.",
            11021, "An incorrect number of QOS FILTERSPECs were specified in the FLOWDESCRIPTOR.");
        // Keys 11022 to 11025.
        BasicCalculations.putFourKeys(
            11022, this, "An object with an invalid ObjectLength field was specified in the QOS provider-specific buffer.",
            11023, "An incorrect number of flow descriptors was specified in the QOS structure.",
            11024, "An unrecognized object was found in the QOS provider-specific buffer.",
            11025, "An invalid policy object was found in the QOS provider-specific buffer.");
        // Keys 11026 to 11029.
        BasicCalculations.putFourKeys(
            11026, this, "An invalid QOS flow descriptor was found in the flow descriptor list.",
            11027, "An invalid or inconsistent flowspec was found in the QOS provider-specific buffer.",
            11028, "An invalid FILTERSPEC was found in the QOS provider-specific buffer.",
            11029, "An invalid shape discard mode object was found in the QOS provider-specific buffer.");
        // 11030 and 11031, then 13000 and 13001; 11032 to 12999 are not named.
        BasicCalculations.putFourKeys(
            11030, this, "An invalid shaping rate object was found in the QOS provider-specific buffer.",
            11031, "A reserved policy element was found in the QOS provider-specific buffer.",
            13000, "The specified quick mode policy already exists.",
            13001, "The specified quick mode policy was not found.");
        // Keys 13002 to 13005.
        BasicCalculations.putFourKeys(
            13002, this, "The specified quick mode policy is being used.",
            13003, "The specified main mode policy already exists.",
            13004, "The specified main mode policy was not found.",
            13005, "The specified main mode policy is being used.");
        // Keys 13006 to 13009.
        BasicCalculations.putFourKeys(
            13006, this, "The specified main mode filter already exists.",
            13007, "The specified main mode filter was not found.",
            13008, "The specified transport mode filter already exists.",
            13009, "The specified transport mode filter does not exist.");
        // Keys 13010 to 13013.
        BasicCalculations.putFourKeys(
            13010, this, "The specified main mode authentication list exists.",
            13011, "The specified main mode authentication list was not found.",
            13012, "The specified main mode authentication list is being used.",
            13013, "The specified default main mode policy was not found.");
        // Keys 13014 to 13017.
        BasicCalculations.putFourKeys(
            13014, this, "The specified default main mode authentication list was not found.",
            13015, "The specified default quick mode policy was not found.",
            13016, "The specified tunnel mode filter exists.",
            13017, "The specified tunnel mode filter was not found.");
        // Keys 13018 to 13021.
        BasicCalculations.putFourKeys(
            13018, this, "The main mode filter is pending deletion.",
            13019, "The transport filter is pending deletion.",
            13020, "The tunnel filter is pending deletion.",
            13021, "The main mode policy is pending deletion.");
        // Keys 13022 to 13025.
        BasicCalculations.putFourKeys(
            13022, this, "The main mode authentication bundle is pending deletion.",
            13023, "The quick mode policy is pending deletion.",
            13024, "The main mode policy was successfully added, but some of the requested offers are not supported.",
            13025, "The quick mode policy was successfully added, but some of the requested offers are not supported.");
        // Keys 13800 to 13803; 13026 to 13799 are missing.
        BasicCalculations.putFourKeys(
            13800, this, "Starts the list of frequencies of various IKE Win32 error codes encountered during negotiations.",
            13801, "The IKE authentication credentials are unacceptable.",
            13802, "The IKE security attributes are unacceptable.",
            13803, "The IKE negotiation is in progress.");
        // Keys 13804 to 13807.
        BasicCalculations.putFourKeys(
            13804, this, "General processing error.",
            13805, "Negotiation timed out.",
            13806, "The IKE failed to find a valid machine certificate. Contact your network security administrator about installing a valid certificate in the appropriate certificate store.",
            13807, "The IKE security association (SA) was deleted by a peer before it was completely established.");
        // Keys 13808 to 13811; 13809, 13810 and 13811 share one text.
        BasicCalculations.putFourKeys(
            13808, this, "The IKE SA was deleted before it was completely established.",
            13809, "The negotiation request sat in the queue too long.",
            13810, "The negotiation request sat in the queue too long.",
            13811, "The negotiation request sat in the queue too long.");
        // Keys 13812 to 13815; 13812 repeats that queue text, and 13814 and 13815 share another.
        BasicCalculations.putFourKeys(
            13812, this, "The negotiation request sat in the queue too long.",
            13813, "There was no response from a peer.",
            13814, "The negotiation took too long.",
            13815, "The negotiation took too long.");
        // Keys 13816 to 13819.
        BasicCalculations.putFourKeys(
            13816, this, "An unknown error occurred.",
            13817, "The certificate revocation check failed.",
            13818, "Invalid certificate key usage.",
            13819, "Invalid certificate type.");
        // 13820, 13822, 13824 and 13825 skip 13821 and 13823.
        BasicCalculations.putFourKeys(
            13820, this, "The IKE negotiation failed because the machine certificate used does not have a private key. IPsec certificates require a private key. Contact your network security administrator about a certificate that has a private key.",
            13822, "There was a failure in the Diffie-Hellman computation.",
            13824, "Invalid header.",
            13825, "No policy configured.");
        // Keys 13826 to 13829.
        BasicCalculations.putFourKeys(
            13826, this, "Failed to verify signature.",
            13827, "Failed to authenticate using Kerberos.",
            13828, "The peer's certificate did not have a public key.",
            13829, "Error processing the error payload.");
        // Keys 13830 to 13833.
        BasicCalculations.putFourKeys(
            13830, this, "Error processing the SA payload.",
            13831, "Error processing the proposal payload.",
            13832, "Error processing the transform payload.",
            13833, "Error processing the key exchange payload.");
        // Keys 13834 to 13837.
        BasicCalculations.putFourKeys(
            13834, this, "Error processing the ID payload.",
            13835, "Error processing the certification payload.",
            13836, "Error processing the certificate request payload.",
            13837, "Error processing the hash payload.");
        // Keys 13838 to 13841.
        BasicCalculations.putFourKeys(
            13838, this, "Error processing the signature payload.",
            13839, "Error processing the nonce payload.",
            13840, "Error processing the notify payload.",
            13841, "Error processing the delete payload.");
        // Keys 13842 to 13845.
        BasicCalculations.putFourKeys(
            13842, this, "Error processing the VendorId payload.",
            13843, "Invalid payload received.",
            13844, "Soft SA loaded.",
            13845, "Soft SA torn down.");
        // Keys 13846 to 13849.
        BasicCalculations.putFourKeys(
            13846, this, "Invalid cookie received.",
            13847, "Peer failed to send valid machine certificate.",
            13848, "Certification revocation check of peer's certificate failed.",
            13849, "New policy invalidated SAs formed with the old policy.");
        // Keys 13850 to 13853.
        BasicCalculations.putFourKeys(
            13850, this, "There is no available main mode IKE policy.",
            13851, "Failed to enabled trusted computer base (TCB) privilege.",
            13852, "Failed to load SECURITY.DLL.",
            13853, "Failed to obtain the security function table dispatch address from the SSPI.");
        // Keys 13854 to 13857.
        BasicCalculations.putFourKeys(
            13854, this, "Failed to query the Kerberos package to obtain the max token size.",
            13855, "Failed to obtain the Kerberos server credentials for the Internet Security Association and Key Management Protocol (ISAKMP)/ERROR_IPSEC_IKE service. Kerberos authentication will not function. The most likely reason for this is lack of domain membership. This is normal if your computer is a member of a workgroup.",
            13856, "Failed to determine the SSPI principal name for ISAKMP/ERROR_IPSEC_IKE service (QueryCredentialsAttributes).",
            13857, "Failed to obtain a new service provider interface (SPI) for the inbound SA from the IPsec driver. The most common cause for this is that the driver does not have the correct filter. Check your policy to verify the filters.");
        // Keys 13858 to 13861.
        BasicCalculations.putFourKeys(
            13858, this, "Given filter is invalid.",
            13859, "Memory allocation failed.",
            13860, "Failed to add an SA to the IPSec driver. The most common cause for this is if the IKE negotiation took too long to complete. If the problem persists, reduce the load on the faulting machine.",
            13861, "Invalid policy.");
        // Keys 13862 to 13865.
        BasicCalculations.putFourKeys(
            13862, this, "Invalid digital object identifier (DOI).",
            13863, "Invalid situation.",
            13864, "Diffie-Hellman failure.",
            13865, "Invalid Diffie-Hellman group.");
        // Keys 13866 to 13869.
        BasicCalculations.putFourKeys(
            13866, this, "Error encrypting payload.",
            13867, "Error decrypting payload.",
            13868, "Policy match error.",
            13869, "Unsupported ID.");
        // Keys 13870 to 13873.
        BasicCalculations.putFourKeys(
            13870, this, "Hash verification failed.",
            13871, "Invalid hash algorithm.",
            13872, "Invalid hash size.",
            13873, "Invalid encryption algorithm.");
        // Keys 13874 to 13877.
        BasicCalculations.putFourKeys(
            13874, this, "Invalid authentication algorithm.",
            13875, "Invalid certificate signature.",
            13876, "Load failed.",
            13877, "Deleted by using an RPC call.");
        // 13878, 13879, 13881 and 13882 skip 13880.
        BasicCalculations.putFourKeys(
            13878, this, "A temporary state was created to perform reinitialization. This is not a real failure.",
            13879, "The lifetime value received in the Responder Lifetime Notify is below the Windows\u043f\u0457\u04052000 configured minimum value. Fix the policy on the peer machine.",
            13881, "Key length in the certificate is too small for configured security requirements.",
            13882, "Maximum number of established MM SAs to peer exceeded.");
        // Keys 13883 to 13886.
        BasicCalculations.putFourKeys(
            13883, this, "The IKE received a policy that disables negotiation.",
            13884, "Reached maximum quick mode limit for the main mode. New main mode will be started.",
            13885, "Main mode SA lifetime expired or the peer sent a main mode delete.",
            13886, "Main mode SA assumed to be invalid because peer stopped responding.");
        // Keys 13887 to 13890.
        BasicCalculations.putFourKeys(
            13887, this, "Certificate does not chain to a trusted root in IPsec policy.",
            13888, "Received unexpected message ID.",
            13889, "Received invalid AuthIP user mode attributes.",
            13890, "Sent DOS cookie notify to initiator.");
        // Keys 13891 to 13894.
        BasicCalculations.putFourKeys(
            13891, this, "The IKE service is shutting down.",
            13892, "Could not verify the binding between the color graphics adapter (CGA) address and the certificate.",
            13893, "Error processing the NatOA payload.",
            13894, "The parameters of the main mode are invalid for this quick mode.");
        // 13895, 13896 and 13897, then 14000; 13898 to 13999 are missing.
        BasicCalculations.putFourKeys(
            13895, this, "The quick mode SA was expired by the IPsec driver.",
            13896, "Too many dynamically added IKEEXT filters were detected.",
            13897, "Ends the list of frequencies of various IKE Win32 error codes encountered during negotiations.",
            14000, "The requested section was not present in the activation context.");
        // Keys 14001 to 14004.
        BasicCalculations.putFourKeys(
            14001, this, "The application has failed to start because its side-by-side configuration is incorrect. See the application event log for more detail.",
            14002, "The application binding data format is invalid.",
            14003, "The referenced assembly is not installed on your system.",
            14004, "The manifest file does not begin with the required tag and format information.");
        // Keys 14005 to 14008.
        BasicCalculations.putFourKeys(
            14005, this, "The manifest file contains one or more syntax errors.",
            14006, "The application attempted to activate a disabled activation context.",
            14007, "The requested lookup key was not found in any active activation context.",
            14008, "A component version required by the application conflicts with another active component version.");
        // Keys 14009 to 14012.
        BasicCalculations.putFourKeys(
            14009, this, "The type requested activation context section does not match the query API used.",
            14010, "Lack of system resources has required isolated activation to be disabled for the current thread of execution.",
            14011, "An attempt to set the process default activation context failed because the process default activation context was already set.",
            14012, "The encoding group identifier specified is not recognized.");
        // Keys 14013 to 14016.
        BasicCalculations.putFourKeys(
            14013, this, "The encoding requested is not recognized.",
            14014, "The manifest contains a reference to an invalid URI.",
            14015, "The application manifest contains a reference to a dependent assembly that is not installed.",
            14016, "The manifest for an assembly used by the application has a reference to a dependent assembly that is not installed.");
        // Keys 14017 to 14020.
        BasicCalculations.putFourKeys(
            14017, this, "The manifest contains an attribute for the assembly identity that is not valid.",
            14018, "The manifest is missing the required default namespace specification on the assembly element.",
            14019, "The manifest has a default namespace specified on the assembly element but its value is not urn:schemas-microsoft-com:asm.v1\".\"",
            14020, "The private manifest probed has crossed the reparse-point-associated path.");
        // Keys 14021 to 14024.
        BasicCalculations.putFourKeys(
            14021, this, "Two or more components referenced directly or indirectly by the application manifest have files by the same name.",
            14022, "Two or more components referenced directly or indirectly by the application manifest have window classes with the same name.",
            14023, "Two or more components referenced directly or indirectly by the application manifest have the same COM server CLSIDs.",
            14024, "Two or more components referenced directly or indirectly by the application manifest have proxies for the same COM interface IIDs.");
        // Keys 14025 to 14028.
        BasicCalculations.putFourKeys(
            14025, this, "Two or more components referenced directly or indirectly by the application manifest have the same COM type library TLBIDs.",
            14026, "Two or more components referenced directly or indirectly by the application manifest have the same COM ProgIDs.",
            14027, "Two or more components referenced directly or indirectly by the application manifest are different versions of the same component, which is not permitted.",
            14028, "A component's file does not match the verification information present in the component manifest.");
        // Keys 14029 to 14032.
        BasicCalculations.putFourKeys(
            14029, this, "The policy manifest contains one or more syntax errors.",
            14030, "Manifest Parse Error: A string literal was expected, but no opening quotation mark was found.",
            14031, "Manifest Parse Error: Incorrect syntax was used in a comment.",
            14032, "Manifest Parse Error: A name started with an invalid character.");
        // Keys 14033 to 14036.
        BasicCalculations.putFourKeys(
            14033, this, "Manifest Parse Error: A name contained an invalid character.",
            14034, "Manifest Parse Error: A string literal contained an invalid character.",
            14035, "Manifest Parse Error: Invalid syntax for an XML declaration.",
            14036, "Manifest Parse Error: An Invalid character was found in text content.");
        // Keys 14037 to 14040.
        BasicCalculations.putFourKeys(
            14037, this, "Manifest Parse Error: Required white space was missing.",
            14038, "Manifest Parse Error: The angle bracket (>) character was expected.",
            14039, "Manifest Parse Error: A semicolon (;) was expected.",
            14040, "Manifest Parse Error: Unbalanced parentheses.");
        // Keys 14041 to 14044.
        BasicCalculations.putFourKeys(
            14041, this, "Manifest Parse Error: Internal error.",
            14042, "Manifest Parse Error: Whitespace is not allowed at this location.",
            14043, "Manifest Parse Error: End of file reached in invalid state for current encoding.",
            14044, "Manifest Parse Error: Missing parenthesis.");
        // Keys 14045 to 14048; the \" in 14045 is stored as a single double quote.
        BasicCalculations.putFourKeys(
            14045, this, "Manifest Parse Error: A single (') or double (\") quotation mark is missing.",
            14046, "Manifest Parse Error: Multiple colons are not allowed in a name.",
            14047, "Manifest Parse Error: Invalid character for decimal digit.",
            14048, "Manifest Parse Error: Invalid character for hexadecimal digit.");
        // Keys 14049 to 14052; 14052 ends with %1 before its period.
        BasicCalculations.putFourKeys(
            14049, this, "Manifest Parse Error: Invalid Unicode character value for this platform.",
            14050, "Manifest Parse Error: Expecting whitespace or question mark (?).",
            14051, "Manifest Parse Error: End tag was not expected at this location.",
            14052, "Manifest Parse Error: The following tags were not closed: %1.");
        // Keys 14053 to 14056.
        BasicCalculations.putFourKeys(
            14053, this, "Manifest Parse Error: Duplicate attribute.",
            14054, "Manifest Parse Error: Only one top-level element is allowed in an XML document.",
            14055, "Manifest Parse Error: Invalid at the top level of the document.",
            14056, "Manifest Parse Error: Invalid XML declaration.");
        // Keys 14057 to 14060.
        BasicCalculations.putFourKeys(
            14057, this, "Manifest Parse Error: XML document must have a top-level element.",
            14058, "Manifest Parse Error: Unexpected end of file.",
            14059, "Manifest Parse Error: Parameter entities cannot be used inside markup declarations in an internal subset.",
            14060, "Manifest Parse Error: Element was not closed.");
        // Keys 14061 to 14064.
        BasicCalculations.putFourKeys(
            14061, this, "Manifest Parse Error: End element was missing the angle bracket (>) character.",
            14062, "Manifest Parse Error: A string literal was not closed.",
            14063, "Manifest Parse Error: A comment was not closed.",
            14064, "Manifest Parse Error: A declaration was not closed.");
        // Keys 14065 to 14068.
        BasicCalculations.putFourKeys(
            14065, this, "Manifest Parse Error: A CDATA section was not closed.",
            14066, "Manifest Parse Error: The namespace prefix is not allowed to start with the reserved string xml\".\"",
            14067, "Manifest Parse Error: System does not support the specified encoding.",
            14068, "Manifest Parse Error: Switch from current encoding to specified encoding not supported.");
        // Keys 14069 to 14072; the escaped quotes store plain " characters around xml, yes and no.
        BasicCalculations.putFourKeys(
            14069, this, "Manifest Parse Error: The name \"xml\" is reserved and must be lowercase.",
            14070, "Manifest Parse Error: The stand-alone attribute must have the value \"yes\" or \"no\".",
            14071, "Manifest Parse Error: The stand-alone attribute cannot be used in external entities.",
            14072, "Manifest Parse Error: Invalid version number.");
        // Keys 14073 to 14076.
        BasicCalculations.putFourKeys(
            14073, this, "Manifest Parse Error: Missing equal sign (=) between the attribute and the attribute value.",
            14074, "Assembly Protection Error: Unable to recover the specified assembly.",
            14075, "Assembly Protection Error: The public key for an assembly was too short to be allowed.",
            14076, "Assembly Protection Error: The catalog for an assembly is not valid, or does not match the assembly's manifest.");
        // Keys 14077 to 14080.
        BasicCalculations.putFourKeys(
            14077, this, "An HRESULT could not be translated to a corresponding Win32 error code.",
            14078, "Assembly Protection Error: The catalog for an assembly is missing.",
            14079, "The supplied assembly identity is missing one or more attributes that must be present in this context.",
            14080, "The supplied assembly identity has one or more attribute names that contain characters not permitted in XML names.");
        // Keys 14081 to 14084.
        BasicCalculations.putFourKeys(
            14081, this, "The referenced assembly could not be found.",
            14082, "The activation context activation stack for the running thread of execution is corrupt.",
            14083, "The application isolation metadata for this process or thread has become corrupt.",
            14084, "The activation context being deactivated is not the most recently activated one.");
        // Keys 14085 to 14088.
        BasicCalculations.putFourKeys(
            14085, this, "The activation context being deactivated is not active for the current thread of execution.",
            14086, "The activation context being deactivated has already been deactivated.",
            14087, "A component used by the isolation facility has requested to terminate the process.",
            14088, "A kernel mode component is releasing a reference on an activation context.");
        // Keys 14089 to 14092.
        BasicCalculations.putFourKeys(
            14089, this, "The activation context of the system default assembly could not be generated.",
            14090, "The value of an attribute in an identity is not within the legal range.",
            14091, "The name of an attribute in an identity is not within the legal range.",
            14092, "An identity contains two definitions for the same attribute.");
        // Keys 14093 to 14096; the $ signs in 14094 are ordinary characters in Java.
        BasicCalculations.putFourKeys(
            14093, this, "The identity string is malformed. This may be due to a trailing comma, more than two unnamed attributes, a missing attribute name, or a missing attribute value.",
            14094, "A string containing localized substitutable content was malformed. Either a dollar sign ($) was followed by something other than a left parenthesis or another dollar sign, or a substitution's right parenthesis was not found.",
            14095, "The public key token does not correspond to the public key specified.",
            14096, "A substitution string had no mapping.");
        // Keys 14097 to 14100.
        BasicCalculations.putFourKeys(
            14097, this, "The component must be locked before making the request.",
            14098, "The component store has been corrupted.",
            14099, "An advanced installer failed during setup or servicing.",
            14100, "The character encoding in the XML declaration did not match the encoding used in the document.");
        // Keys 14101 to 14104.
        BasicCalculations.putFourKeys(
            14101, this, "The identities of the manifests are identical, but the contents are different.",
            14102, "The component identities are different.",
            14103, "The assembly is not a deployment.",
            14104, "The file is not a part of the assembly.");
        // 14105, 14106 and 14107, then 15000; 14108 to 14999 are missing.
        BasicCalculations.putFourKeys(
            14105, this, "The size of the manifest exceeds the maximum allowed.",
            14106, "The setting is not registered.",
            14107, "One or more required members of the transaction are not present.",
            15000, "The specified channel path is invalid.");
        // Keys 15001 to 15004; 15003 holds %1 inside parentheses.
        BasicCalculations.putFourKeys(
            15001, this, "The specified query is invalid.",
            15002, "The publisher metadata cannot be found in the resource.",
            15003, "The template for an event definition cannot be found in the resource (error = %1).",
            15004, "The specified publisher name is invalid.");
        // 15005, 15007, 15008 and 15009 skip 15006.
        BasicCalculations.putFourKeys(
            15005, this, "The event data raised by the publisher is not compatible with the event template definition in the publisher's manifest.",
            15007, "The specified channel could not be found. Check channel configuration.",
            15008, "The specified XML text was not well-formed. See extended error for more details.",
            15009, "The caller is trying to subscribe to a direct channel which is not allowed. The events for a direct channel go directly to a log file and cannot be subscribed to.");
        // Keys 15010 to 15013.
        BasicCalculations.putFourKeys(
            15010, this, "Configuration error.",
            15011, "The query result is stale or invalid. This may be due to the log being cleared or rolling over after the query result was created. Users should handle this code by releasing the query result object and reissuing the query.",
            15012, "Query result is currently at an invalid position.",
            15013, "Registered Microsoft XML (MSXML) does not support validation.");
        // Keys 15014 to 15017.
        BasicCalculations.putFourKeys(
            15014, this, "An expression can only be followed by a change-of-scope operation if it itself evaluates to a node set and is not already part of some other change-of-scope operation.",
            15015, "Cannot perform a step operation from a term that does not represent an element set.",
            15016, "Left side arguments to binary operators must be either attributes, nodes, or variables and right side arguments must be constants.",
            15017, "A step operation must involve either a node test or, in the case of a predicate, an algebraic expression against which to test each node in the node set identified by the preceding node set can be evaluated.");
        // Keys 15018 to 15021; 15019 uses %1!d! and ends without a period.
        BasicCalculations.putFourKeys(
            15018, this, "This data type is currently unsupported.",
            15019, "A syntax error occurred at position %1!d!",
            15020, "This operator is unsupported by this implementation of the filter.",
            15021, "The token encountered was unexpected.");
        // Keys 15022 to 15025; 15023 and 15024 each use %1!s!.
        BasicCalculations.putFourKeys(
            15022, this, "The requested operation cannot be performed over an enabled direct channel. The channel must first be disabled before performing the requested operation.",
            15023, "Channel property %1!s! contains an invalid value. The value has an invalid type, is outside the valid range, cannot be updated, or is not supported by this type of channel.",
            15024, "Publisher property %1!s! contains an invalid value. The value has an invalid type, is outside the valid range, cannot be updated, or is not supported by this type of publisher.",
            15025, "The channel fails to activate.");
        // Keys 15026 to 15029; 15029 puts %1 inside parentheses.
        BasicCalculations.putFourKeys(
            15026, this, "The xpath expression exceeded supported complexity. Simplify it or split it into two or more simple expressions.",
            15027, "The message resource is present but the message is not found in the string or message table.",
            15028, "The message ID for the desired message could not be found.",
            15029, "The substitution string for the insert index (%1) could not be found.");
        // Keys 15030 to 15033; 15030 and 15032 each take one %1.
        BasicCalculations.putFourKeys(
            15030, this, "The description string for the parameter reference (%1) could not be found.",
            15031, "The maximum number of replacements has been reached.",
            15032, "The event definition could not be found for the event ID (%1).",
            15033, "The locale-specific resource for the desired message is not present.");
        // Keys 15034 to 15037; 15036 takes %1.
        BasicCalculations.putFourKeys(
            15034, this, "The resource is too old to be compatible.",
            15035, "The resource is too new to be compatible.",
            15036, "The channel at index %1 of the query cannot be opened.",
            15037, "The publisher has been disabled and its resource is not available. This usually occurs when the publisher is in the process of being uninstalled or upgraded.");
        // 15080, 15081, 15100 and 15101; 15038 to 15079 and 15082 to 15099 are missing.
        BasicCalculations.putFourKeys(
            15080, this, "The subscription fails to activate.",
            15081, "The log of the subscription is in a disabled state and events cannot be forwarded to it. The log must first be enabled before the subscription can be activated.",
            15100, "The resource loader failed to find the Multilingual User Interface (MUI) file.",
            15101, "The resource loader failed to load the MUI file because the file failed to pass validation.");
        // Keys 15102 to 15105.
        BasicCalculations.putFourKeys(
            15102, this, "The release candidate (RC) manifest is corrupted with garbage data, is an unsupported version, or is missing a required item.",
            15103, "The RC manifest has an invalid culture name.",
            15104, "The RC Manifest has an invalid ultimate fallback name.",
            15105, "The resource loader cache does not have a loaded MUI entry.");
        // 15106, 15107 and 15108, then 15200.
        BasicCalculations.putFourKeys(
            15106, this, "The user stopped resource enumeration.",
            15107, "User interface language installation failed.",
            15108, "Locale installation failed.",
            15200, "The monitor returned a DDC/CI capabilities string that did not comply with the ACCESS.bus 3.0, DDC/CI 1.1, or MCCS 2 Revision 1 specification.");
        // Keys 15201 to 15204.
        BasicCalculations.putFourKeys(
            15201, this, "The monitor's VCP version (0xDF) VCP code returned an invalid version value.",
            15202, "The monitor does not comply with the MCCS specification it claims to support.",
            15203, "The MCCS version in a monitor's mccs_ver capability does not match the MCCS version the monitor reports when the VCP version (0xDF) VCP code is used.",
            15204, "The monitor configuration API works only with monitors that support the MCCS 1.0, MCCS 2.0, or MCCS 2.0 Revision 1 specifications.");
        // 15205, 15206 and 15207, then 15250; 15208 to 15249 are missing.
        BasicCalculations.putFourKeys(
            15205, this, "An internal monitor configuration API error occurred.",
            15206, "The monitor returned an invalid monitor technology type. CRT, plasma, and LCD (TFT) are examples of monitor technology types. This error implies that the monitor violated the MCCS 2.0 or MCCS 2.0 Revision 1 specification.",
            15207, "The SetMonitorColorTemperature() caller passed a color temperature to it that the current monitor did not support. CRT, plasma, and LCD (TFT) are examples of monitor technology types. This error implies that the monitor violated the MCCS 2.0 or MCCS 2.0 Revision 1 specification.",
            15250, "The requested system device cannot be identified due to multiple indistinguishable devices potentially matching the identification criteria.");
        // The last entry goes in through a direct put, since putFourKeys takes four pairs and only
        // this one is left. 15299 is the highest key named here. HashMap iterates in bucket order,
        // not by key, so a caller listing codes in ascending order must sort the keys first.
        put(15299, "The requested system device cannot be found.");
    }
}
